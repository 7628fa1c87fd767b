/*
 * Counts all rows of the blockList table as a long; BlockListDao passes the shared INSTANCE to its
 * helper, and invoke boxes the count as the result.
 */
package cz.zenvivan.callinsider.domain.database;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CountBlockListEntries extends Lambda implements Function1 {

  public static final CountBlockListEntries INSTANCE = new CountBlockListEntries();

  CountBlockListEntries() {
    super(1);
  }

  public final long count(SQLiteDatabase db) {
    return DatabaseUtils.queryNumEntries(db, "blockList");
  }

  @Override
  public Object invoke(Object db) {
    return count((SQLiteDatabase) db);
  }
}
