/*
 * Records one history row per call for a number by running InsertBlockListHistoryEntry through the
 * supplied helper; a null helper makes recordHistory return null without writing.
 */
package cz.zenvivan.callinsider.domain.database;

import cz.zenvivan.callinsider.domain.database.tables.CallInsiderDbHelper;

public class BlockListHistoryDao {

  private final CallInsiderDbHelper database;

  public BlockListHistoryDao(CallInsiderDbHelper database) {
    this.database = database;
  }

  public final Long recordHistory(String numberValue) {
    return this.database != null ? (Long) this.database.use(
        new InsertBlockListHistoryEntry(numberValue)) : null;
  }
}
