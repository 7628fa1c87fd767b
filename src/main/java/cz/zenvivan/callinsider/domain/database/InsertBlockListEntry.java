/*
 * Adds one blockList row for a number with the given origin's code and the current time, returning
 * the new row id, which SQLiteDatabase.insert gives as -1 on failure.
 */
package cz.zenvivan.callinsider.domain.database;

import android.database.sqlite.SQLiteDatabase;

import cz.zenvivan.callinsider.domain.model.BlockList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.db.DatabaseKt;

final class InsertBlockListEntry extends Lambda implements Function1 {

  final BlockList.Origin origin;
  final String numberValue;

  InsertBlockListEntry(String numberValue, BlockList.Origin origin) {
    super(1);
    this.numberValue = numberValue;
    this.origin = origin;
  }

  public final long insert(SQLiteDatabase db) {
    // The date is text of the form year-month-day hour:minute:second, built with the device's
    // default locale and time zone at the moment of insertion.
    return DatabaseKt.insert(db, "blockList", TuplesKt.to("numberValue", this.numberValue),
        TuplesKt.to("origin", Integer.valueOf(this.origin.getCode())),
        TuplesKt.to("date", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault())).format(new Date())));
  }

  @Override
  public Object invoke(Object db) {
    return insert((SQLiteDatabase) db);
  }
}
