/*
 * Adds one log row holding a number and the current time, returning the new row id;
 * LogDao.insertLog creates one per call.
 */
package cz.zenvivan.callinsider.domain.database;

import android.database.sqlite.SQLiteDatabase;

import java.sql.Timestamp;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.db.DatabaseKt;

final class InsertLogEntry extends Lambda implements Function1 {

  final String numberValue;

  InsertLogEntry(String numberValue) {
    super(1);
    this.numberValue = numberValue;
  }

  public final long insert(SQLiteDatabase db) {
    // The time is stored as epoch milliseconds in a long, unlike the text dates of the blockList
    // tables; LogEntryFactory reads it back as a long.
    return DatabaseKt.insert(db, "log", TuplesKt.to("numberValue", this.numberValue),
        TuplesKt.to("date", Long.valueOf((new Timestamp(System.currentTimeMillis())).getTime())));
  }

  @Override
  public Object invoke(Object db) {
    return insert((SQLiteDatabase) db);
  }
}
