/*
 * Writes one NumberInfo into numberInfoCache in two statements: an insert that is skipped on a
 * uniqueness conflict, then an update guarded by the visit count. The comments list is stored as
 * Gson JSON text in both. NumberInfoCacheDao.save creates one per call, and invoke returns Unit
 * since nothing is produced.
 */
package cz.zenvivan.callinsider.domain.database;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import cz.zenvivan.callinsider.domain.model.NumberInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UpsertNumberInfo extends Lambda implements Function1 {

  final NumberInfo numberInfo;

  UpsertNumberInfo(NumberInfo numberInfo) {
    super(1);
    this.numberInfo = numberInfo;
  }

  // Inserts the row if it is missing, then overwrites it only when the new visit count is higher.
  public final void upsert(SQLiteDatabase db) {
    // INSERT OR IGNORE drops the insert without an error when it conflicts with a uniqueness
    // constraint on an existing row, leaving the decision to the update below.
    db.execSQL(
        "INSERT OR IGNORE INTO numberInfoCache (numberValue, avgRank, countVisits, countComments, countCommentsDisabled, countCommentsR1, countCommentsR2, countCommentsR3, countCommentsR4, countCommentsR5, disabledNumber, comments) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        new Object[]{
            this.numberInfo.getNumberValue(), this.numberInfo.getAvgRank(),
            this.numberInfo.getCountVisits(), this.numberInfo.getCountComments(),
            this.numberInfo.getCountCommentsDisabled(),
            this.numberInfo.getCountCommentsR1(), this.numberInfo.getCountCommentsR2(),
            this.numberInfo.getCountCommentsR3(),
            this.numberInfo.getCountCommentsR4(), this.numberInfo.getCountCommentsR5(),
            this.numberInfo.getDisabledNumber(),
            (new Gson()).toJson(this.numberInfo.getComments())});
    // Binding order follows the question marks: the eleven values, then numberValue and the visit
    // count for the WHERE. Example: stored 5 visits and new 7 updates; new 5 or 3 leaves the row;
    // a row just inserted with 7 fails 7 < 7 and stays as inserted.
    db.execSQL(
        "UPDATE numberInfoCache SET avgRank = ?, countVisits=?, countComments=?, countCommentsDisabled=?, "
            + "countCommentsR1=?, countCommentsR2=?, countCommentsR3=?, countCommentsR4=?, countCommentsR5=?, "
            + "disabledNumber=?, comments=? "
            +
            "WHERE numberValue=? AND countVisits < ?",
        new Object[]{
            this.numberInfo.getAvgRank(),
            this.numberInfo.getCountVisits(),
            this.numberInfo.getCountComments(),
            this.numberInfo.getCountCommentsDisabled(),
            this.numberInfo.getCountCommentsR1(),
            this.numberInfo.getCountCommentsR2(),
            this.numberInfo.getCountCommentsR3(),
            this.numberInfo.getCountCommentsR4(),
            this.numberInfo.getCountCommentsR5(),
            this.numberInfo.getDisabledNumber(),
            (new Gson()).toJson(this.numberInfo.getComments()),
            this.numberInfo.getNumberValue(),
            this.numberInfo.getCountVisits()});
  }

  @Override
  public Object invoke(Object db) {
    upsert((SQLiteDatabase) db);
    return Unit.INSTANCE;
  }
}
