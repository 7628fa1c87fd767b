/*
 * Writes and reads the log table through a helper built from the given Context; with a null
 * Context there is no helper and both methods return null. Inserts go through InsertLogEntry, and
 * reads select every column and turn each row into a Log with a parser built on LogEntryFactory.
 */
package cz.zenvivan.callinsider.domain.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cz.zenvivan.callinsider.domain.database.tables.CallInsiderDbHelper;
import cz.zenvivan.callinsider.domain.model.Log;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.db.DatabaseKt;
import org.jetbrains.anko.db.RowParser;
import org.jetbrains.anko.db.RowParsersKt;
import org.jetbrains.anko.db.SqlParsersKt;

public final class LogDao {

  private final CallInsiderDbHelper database;
  /**
   * The two-argument parser expects each row to have exactly two columns, number then time in
   * milliseconds, passed by position.
   */
  private final RowParser<Log> logEntries = RowParsersKt.rowParser(LogEntryFactory.INSTANCE);
  private final Context context;

  public LogDao(Context context) {
    this.context = context;
    this.database = this.context != null ? new CallInsiderDbHelper(this.context) : null;
  }

  public final Long insertLog(String numberValue) {
    return this.database != null ? (Long) this.database.use(
        new InsertLogEntry(numberValue)) : null;
  }

  public final List<Log> getLogs() {
    class LogsQuery extends Lambda<List<? extends Log>> implements Function1<SQLiteDatabase, List<? extends Log>> {

      LogsQuery() {
        super(1);
      }

      @Override
      public final List<Log> invoke(SQLiteDatabase db) {
        class LogsCursorMapper extends Lambda<List<? extends Log>> implements Function1<Cursor, List<? extends Log>> {

          LogsCursorMapper() {
            super(1);
          }

          @Override
          public final List<Log> invoke(Cursor cursor) {
            return SqlParsersKt.parseList(cursor, LogDao.this.logEntries);
          }
        }

        // Returns every log row in whatever order the database yields them, since no ordering is
        // requested.
        return (List<Log>) DatabaseKt.select(db, "log", new String[]{"*"})
            .exec(new LogsCursorMapper());
      }
    }
    return this.database != null ? (List<Log>) this.database.use(new LogsQuery()) : null;
  }
}
