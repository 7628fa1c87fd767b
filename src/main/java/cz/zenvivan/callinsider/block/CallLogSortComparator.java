package cz.zenvivan.callinsider.block;

import cz.zenvivan.callinsider.domain.model.Log;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Orders logs newest first by comparing b's date to a's.
 */
public final class CallLogSortComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(Long.valueOf(((Log)b).getDate()), Long.valueOf(((Log)a).getDate()));
    }
}
