/*
 * Caches per-number information in the numberInfoCache table through a helper built from the
 * Context. Lookups and saves catch any exception, report it to Crashlytics and fall back to null
 * or to doing nothing, while the two deletes let exceptions propagate. Saving delegates to
 * UpsertNumberInfo, lookups parse rows with NumberInfoFactory, and deletes use DeleteAllNumberInfo
 * and DeleteNumberInfoByNumber. A null Context leaves no helper, so every method returns null or
 * does nothing.
 */
package cz.zenvivan.callinsider.domain.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.crashlytics.android.Crashlytics;

import cz.zenvivan.callinsider.domain.database.tables.CallInsiderDbHelper;
import cz.zenvivan.callinsider.domain.model.NumberInfo;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.db.DatabaseKt;
import org.jetbrains.anko.db.RowParser;
import org.jetbrains.anko.db.RowParsersKt;
import org.jetbrains.anko.db.SqlParsersKt;

public class NumberInfoCacheDao {

  private final CallInsiderDbHelper database;
  private final RowParser<NumberInfo> numberInfos = RowParsersKt.rowParser(NumberInfoFactory.INSTANCE);

  public NumberInfoCacheDao(Context context) {
    this.database = context != null ? new CallInsiderDbHelper(context) : null;
  }

  /**
   * Returns null when nothing is cached, when there is no helper, or when the query fails;
   * parseOpt also fails, and so yields null here, if more than one row matches.
   */
  public final NumberInfo findByNumber(String numberValue) {
    NumberInfo result;
    try {
      class FindNumberInfoQuery extends Lambda<NumberInfo> implements Function1<SQLiteDatabase, NumberInfo> {

        FindNumberInfoQuery() {
          super(1);
        }

        @Override
        public final NumberInfo invoke(SQLiteDatabase db) {
          class FindNumberInfoCursorMapper extends Lambda<NumberInfo> implements Function1<Cursor, NumberInfo> {

            FindNumberInfoCursorMapper() {
              super(1);
            }

            @Override
            public final NumberInfo invoke(Cursor cursor) {
              return SqlParsersKt.parseOpt(cursor, NumberInfoCacheDao.this.numberInfos);
            }
          }
          // Columns are listed in the exact order of NumberInfoFactory's parameters; reordering
          // either side mismaps values.
          return DatabaseKt
              .select(db, "numberInfoCache", "numberValue", "avgRank", "countVisits",
                  "countComments", "countCommentsDisabled", "countCommentsR1",
                  "countCommentsR2", "countCommentsR3", "countCommentsR4", "countCommentsR5",
                  "disabledNumber", "comments")
              .whereArgs("numberValue={numberValue}", TuplesKt.to("numberValue", numberValue))
              .exec(new FindNumberInfoCursorMapper());
        }
      }
      result = this.database != null ? this.database.use(new FindNumberInfoQuery()) : null;
    } catch (Exception ex) {
      Crashlytics.logException(ex);
      result = null;
    }
    return result;
  }

  /**
   * Failures are logged and swallowed, so a caller cannot tell whether the row was written.
   */
  public final void save(NumberInfo numberInfo) {
    try {
      if (this.database != null) {
        this.database.use(new UpsertNumberInfo(numberInfo));
      }
    } catch (Exception ex) {
      Crashlytics.logException(ex);
    }

  }

  public final Integer deleteAll() {
    return this.database != null ? (Integer) this.database.use(DeleteAllNumberInfo.INSTANCE) : null;
  }

  public final Integer deleteByNumber(String numberValue) {
    return this.database != null ? (Integer) this.database.use(
        new DeleteNumberInfoByNumber(numberValue)) : null;
  }
}
