package cz.zenvivan.callinsider.domain.dao;

import b.f.b.j;
import b.i_2;

import cz.zenvivan.callinsider.domain.data.database.BlockListHistoryDbHelper;
import cz.zenvivan.callinsider.support.ui.DateKt;

public final class BlockListHistoryDao {
    private final BlockListHistoryDbHelper dbHelper;

    public BlockListHistoryDao(BlockListHistoryDbHelper blockListHistoryDbHelper) {
        j.b(blockListHistoryDbHelper, "blockListHistoryDbHelper");
        this.dbHelper = blockListHistoryDbHelper;
    }

    /**
     * Every placeholder value is stored as the same "-1", so separate placeholder calls cannot be
     * told apart in history.
     */
    public final void addToHistory(String numberValue) {
        j.b(numberValue, "numberValue");
        BlockListHistoryDbHelper helper = this.dbHelper;
        boolean isPlaceholderValue = DateKt.isPlaceholderValue(numberValue);
        if (isPlaceholderValue) {
            numberValue = "-1";
        } else if (isPlaceholderValue) {
            throw new i_2();
        }
        helper.recordHistory(numberValue);
    }
}
