/*
 * Adds one blockListHistory row for a number, with type fixed at 1 and the current time as date
 * text, and returns the new row id; BlockListHistoryDao creates one per call.
 */
package cz.zenvivan.callinsider.domain.database;

import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.db.DatabaseKt;

final class InsertBlockListHistoryEntry extends Lambda implements Function1 {

  final String numberValue;

  InsertBlockListHistoryEntry(String numberValue) {
    super(1);
    this.numberValue = numberValue;
  }

  public final long insert(SQLiteDatabase db) {
    // Uses the same second-precision date pattern as the blockList insert.
    return DatabaseKt
        .insert(db, "blockListHistory", TuplesKt.to("numberValue", this.numberValue),
            TuplesKt.to("type", Integer.valueOf(1)),
            TuplesKt.to("date",
                (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault())).format(new Date())));
  }

  @Override
  public Object invoke(Object db) {
    return insert((SQLiteDatabase) db);
  }
}
