/*
 * Keeps the block list through a database helper built from the given context, and answers whether
 * a number is blocked. Lookups go through findMatchingBlock, which fetches candidate rows by the
 * normalized number and accepts pattern rows by prefix and other rows by equality. isBlocked,
 * unblockNumber and logNumber all rest on it. Inserts happen only after a check for an existing
 * entry, and unblockNumber reports its result by looking the number up again after deleting.
 */
package cz.zenvivan.callinsider.domain.dao;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import cz.zenvivan.callinsider.domain.model.BlockList;
import cz.zenvivan.callinsider.domain.model.BlockList.Origin;
import cz.zenvivan.callinsider.format.CommonUtilsKt;

import java.util.List;

/**
 * Number lookups normalize input to digits and '+', except addIfAbsent and deleteEntry, which use
 * the value as given.
 */
public final class BlockListDao {
    /**
     * Database-layer helper with the same simple name, so its type is written fully qualified.
     */
    private final cz.zenvivan.callinsider.domain.database.BlockListDao dbHelper;

    public BlockListDao(Context context) {
        this.dbHelper = new cz.zenvivan.callinsider.domain.database.BlockListDao(context);
    }

    public final List<BlockList> getBlockList() {
        return this.dbHelper.getAllEntries();
    }

    public final boolean unblockNumber(String numberValue) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        String normalized = CommonUtilsKt.keepDigitsAndPlus(numberValue);
        // Deletes only non-pattern rows for the number and leaves pattern rows in place, so a
        // number still covered by a pattern makes this return false.
        this.dbHelper.deleteByOrigin(normalized, false);
        return !isBlocked(normalized);
    }

    public final boolean addIfAbsent(String numberValue, Origin origin) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        Intrinsics.checkParameterIsNotNull(origin, "origin");
        Boolean hasEntry = this.dbHelper.hasEntry(numberValue, origin == Origin.PATTERN);
        // A null answer from the helper counts as no entry, so the value is inserted; the method
        // returns true only when this call inserted it.
        boolean blocked = hasEntry != null ? hasEntry.booleanValue() : false;
        if (!blocked) {
            this.dbHelper.insertEntry(numberValue, origin);
        }
        return !blocked;
    }

    /**
     * Returns the number of entries, or 0 when there is no database.
     */
    public final long countEntries() {
        Long countEntries = this.dbHelper.countEntries();
        return countEntries != null ? countEntries.longValue() : 0;
    }

    public final void logNumber(String numberValue) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        String normalized = CommonUtilsKt.keepDigitsAndPlus(numberValue);
        // Skips the insert when any row matches, pattern or not, so a number covered by a pattern
        // is not logged.
        if (!isBlocked(normalized)) {
            this.dbHelper.insertEntry(normalized, Origin.LOG);
        }
    }

    /**
     * Returns the helper's deleted-row count, which may be null; the flag is true only for PATTERN
     * origin, as with hasEntry in addIfAbsent.
     */
    public final Integer deleteEntry(String numberValue, Origin origin) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        Intrinsics.checkParameterIsNotNull(origin, "origin");
        return this.dbHelper.deleteByOrigin(numberValue, origin == Origin.PATTERN);
    }

    public final boolean isBlocked(String numberValue) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        return findMatchingBlock(numberValue) != null;
    }

    public final BlockList findMatchingBlock(String numberValue) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        String normalized = CommonUtilsKt.keepDigitsAndPlus(numberValue);
        List<BlockList> byNumber = this.dbHelper.findByNumber(normalized);
        // The helper may return null, and that is treated as no match.
        if (byNumber != null) {
            // Returns the first matching row in the order the helper lists them; for example, a
            // pattern row "+420" matches input "+420 777" once it is normalized to "+420777".
            for (BlockList entry : byNumber) {
                boolean matchHere;
                // Pattern entries match as a prefix, others need the exact number.
                if (entry.getOrigin() == Origin.PATTERN.getCode()) {
                    matchHere = StringsKt.startsWith(normalized, entry.getNumberValue(), false);
                } else {
                    matchHere = Intrinsics.areEqual(entry.getNumberValue(), normalized);
                }
                if (matchHere) {
                    return entry;
                }
            }
        }
        return null;
    }
}
