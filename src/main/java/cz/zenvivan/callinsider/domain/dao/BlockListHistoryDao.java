/*
 * Writes a number to the block-list history through the database helper it is given, and stores
 * "-1" instead of any value that DateKt.isPlaceholderValue flags.
 */
package cz.zenvivan.callinsider.domain.dao;

import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.support.ui.DateKt;

public final class BlockListHistoryDao {
    private final cz.zenvivan.callinsider.domain.database.BlockListHistoryDao dbHelper;

    public BlockListHistoryDao(cz.zenvivan.callinsider.domain.database.BlockListHistoryDao blockListHistoryDbHelper) {
        Intrinsics.checkParameterIsNotNull(blockListHistoryDbHelper, "blockListHistoryDbHelper");
        this.dbHelper = blockListHistoryDbHelper;
    }

    public final void addToHistory(String numberValue) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        boolean isPlaceholderValue = DateKt.isPlaceholderValue(numberValue);
        if (isPlaceholderValue) {
            // All placeholder values end up as the same "-1" history entry.
            numberValue = "-1";
        }
        this.dbHelper.recordHistory(numberValue);
    }
}
