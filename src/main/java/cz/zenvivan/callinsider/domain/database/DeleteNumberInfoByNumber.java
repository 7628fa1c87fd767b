/*
 * Deletes the numberInfoCache rows whose numberValue equals the given text exactly and returns how
 * many were removed; NumberInfoCacheDao.deleteByNumber builds one per call and runs it through its
 * helper.
 */
package cz.zenvivan.callinsider.domain.database;

import android.database.sqlite.SQLiteDatabase;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.db.DatabaseKt;

final class DeleteNumberInfoByNumber extends Lambda implements Function1 {

  final String numberValue;

  DeleteNumberInfoByNumber(String numberValue) {
    super(1);
    this.numberValue = numberValue;
  }

  public final int execute(SQLiteDatabase db) {
    return DatabaseKt.delete(db, "numberInfoCache", "numberValue={numberValue}",
        TuplesKt.to("numberValue", this.numberValue));
  }

  @Override
  public Object invoke(Object db) {
    return execute((SQLiteDatabase) db);
  }
}
