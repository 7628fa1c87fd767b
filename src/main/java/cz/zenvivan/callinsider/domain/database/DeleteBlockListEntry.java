/*
 * Deletes blockList rows for one number, limited by origin, and returns the number of rows
 * removed; BlockListDao.deleteByOrigin creates one per call.
 */
package cz.zenvivan.callinsider.domain.database;

import android.database.sqlite.SQLiteDatabase;

import cz.zenvivan.callinsider.domain.model.BlockList;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.db.DatabaseKt;

final class DeleteBlockListEntry extends Lambda implements Function1 {

  final String numberValue;
  final boolean matchOrigin;

  DeleteBlockListEntry(boolean matchOrigin, String numberValue) {
    super(1);
    this.matchOrigin = matchOrigin;
    this.numberValue = numberValue;
  }

  public final int execute(SQLiteDatabase db) {
    // matchOrigin true keeps only rows whose origin equals the pattern code, false only those with
    // any other origin, so one call never removes both kinds.
    return DatabaseKt
        .delete(db, "blockList", "numberValue={numberValue} AND origin " + (this.matchOrigin ? "=" : "!=") +
            " {pattern}",
            TuplesKt.to("numberValue", this.numberValue),
            TuplesKt.to("pattern", BlockList.Origin.PATTERN.getCode()));
  }

  @Override
  public Object invoke(Object db) {
    return execute((SQLiteDatabase) db);
  }
}
