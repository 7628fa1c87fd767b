/*
 * Caches number info locally through a database-layer DAO with the same simple name. Reads, saves
 * and deletes all pass the number through formatPhoneNumberE164 with the stored context, so
 * lookups and deletes use the same key form that saves write.
 */
package cz.zenvivan.callinsider.domain.dao.helpers;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.domain.model.NumberInfo;
import cz.zenvivan.callinsider.format.CommonUtilsKt;

public final class NumberInfoCacheDao {
    private final Context context;
    private final cz.zenvivan.callinsider.domain.database.NumberInfoCacheDao dao;

    public NumberInfoCacheDao(Context context) {
        this.context = context;
        this.dao = new cz.zenvivan.callinsider.domain.database.NumberInfoCacheDao(this.context);
    }

    public final NumberInfo getNumberInfo(String numberValue) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        // Returns null on a cache miss; on a hit it returns the result of copyKeeping applied to
        // the stored row.
        NumberInfo it = this.dao.findByNumber(CommonUtilsKt.formatPhoneNumberE164(this.context, numberValue));
        return it != null ? NumberInfo.copyKeeping(it, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0.0d, 0, null, false, true, 16383, null) : null;
    }

    /**
     * Clears the whole cache and returns the number of rows removed.
     */
    public final Integer deleteAll() {
        return this.dao.deleteAll();
    }

    public final void updateNumberInfo(NumberInfo numberInfo) {
        Intrinsics.checkParameterIsNotNull(numberInfo, "numberInfo");
        // The number is replaced with its E.164 form before saving, which matches the key used by
        // getNumberInfo and deleteByNumber.
        this.dao.save(NumberInfo.copyKeeping(numberInfo, 0, CommonUtilsKt.formatPhoneNumberE164(this.context, numberInfo.getNumberValue()), 0, 0, 0, 0, 0, 0, 0, 0, 0.0d, 0, null, false, false, 32765, null));
    }

    public final Integer deleteByNumber(String numberValue) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        // Removes the cached rows of the number's E.164 form and returns how many went.
        return this.dao.deleteByNumber(CommonUtilsKt.formatPhoneNumberE164(this.context, numberValue));
    }
}
