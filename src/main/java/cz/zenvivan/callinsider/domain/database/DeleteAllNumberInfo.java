/*
 * Empties the numberInfoCache table and returns how many rows were removed;
 * NumberInfoCacheDao.deleteAll hands the shared INSTANCE to its helper and returns that count,
 * which invoke boxes as an Integer.
 */
package cz.zenvivan.callinsider.domain.database;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.db.DatabaseKt;

final class DeleteAllNumberInfo extends Lambda implements Function1 {

  public static final DeleteAllNumberInfo INSTANCE = new DeleteAllNumberInfo();

  DeleteAllNumberInfo() {
    super(1);
  }

  public final int execute(SQLiteDatabase db) {
    // An empty where clause removes every row.
    return DatabaseKt
        .delete(db, "numberInfoCache", "");
  }

  @Override
  public Object invoke(Object db) {
    return execute((SQLiteDatabase) db);
  }
}
