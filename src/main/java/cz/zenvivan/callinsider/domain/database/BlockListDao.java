/*
 * Reads and changes the blockList table through a helper built from the given Context. Each public
 * method wraps its SQL in a function object, passes it to the helper's use and casts the result;
 * with a null Context there is no helper and every method returns null. Queries share one row
 * parser built on BlockEntryFactory, while inserts, deletes and the count are delegated to
 * separate function classes.
 */
package cz.zenvivan.callinsider.domain.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cz.zenvivan.callinsider.domain.database.tables.CallInsiderDbHelper;
import cz.zenvivan.callinsider.domain.model.BlockList;

import java.util.List;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.db.DatabaseKt;
import org.jetbrains.anko.db.RowParser;
import org.jetbrains.anko.db.RowParsersKt;
import org.jetbrains.anko.db.SqlParsersKt;

public final class BlockListDao {

  private final CallInsiderDbHelper database;
  /**
   * Anko's three-argument parser expects exactly three columns per row and hands them over by
   * position as number, origin and date.
   */
  private final RowParser<BlockList> blockEntries = RowParsersKt.rowParser(BlockEntryFactory.INSTANCE);
  private final Context context;

  public BlockListDao(Context context) {
    this.context = context;
    // Every null check below rests on this helper being null only when the Context was null.
    this.database = this.context != null ? new CallInsiderDbHelper(this.context) : null;
  }

  public final List<BlockList> getAllEntries() {
    class AllEntriesQuery extends Lambda<List<? extends BlockList>> implements Function1<SQLiteDatabase, List<? extends BlockList>> {

      AllEntriesQuery() {
        super(1);
      }

      @Override
      public final List<BlockList> invoke(SQLiteDatabase db) {
        class AllEntriesCursorMapper extends Lambda<List<? extends BlockList>> implements Function1<Cursor, List<? extends BlockList>> {

          AllEntriesCursorMapper() {
            super(1);
          }

          @Override
          public final List<BlockList> invoke(Cursor cursor) {
            return SqlParsersKt.parseList(cursor, BlockListDao.this.blockEntries);
          }
        }

        // Selecting every column relies on the table having exactly those three columns in that
        // order.
        return (List<BlockList>) DatabaseKt.select(db, "blockList", new String[]{"*"})
            .exec(new AllEntriesCursorMapper());
      }
    }
    return this.database != null ? (List<BlockList>) this.database.use(new AllEntriesQuery()) : null;
  }

  // Returns all pattern entries plus the entries stored for the exact number.
  public final List<BlockList> findByNumber(String numberValue) {
    class FindByNumberQuery extends Lambda<List<? extends BlockList>> implements Function1<SQLiteDatabase, List<? extends BlockList>> {

      FindByNumberQuery() {
        super(1);
      }

      @Override
      public final List<BlockList> invoke(SQLiteDatabase db) {
        class FindByNumberCursorMapper extends Lambda<List<? extends BlockList>> implements Function1<Cursor, List<? extends BlockList>> {

          FindByNumberCursorMapper() {
            super(1);
          }

          @Override
          public final List<BlockList> invoke(Cursor cursor) {
            return SqlParsersKt.parseList(cursor, BlockListDao.this.blockEntries);
          }
        }

        // Braced names are replaced with the values of the same-named pairs; the number is matched
        // as exact text.
        return (List<BlockList>) DatabaseKt.select(db, "blockList", new String[]{"*"})
            .whereArgs("origin={origin} OR numberValue={numberValue}",
                TuplesKt.to("origin", BlockList.Origin.PATTERN.getCode()),
                TuplesKt.to("numberValue", numberValue))
            .exec(new FindByNumberCursorMapper());
      }
    }
    return this.database != null ? (List<BlockList>) this.database.use(new FindByNumberQuery()) : null;
  }

  /**
   * matchOrigin true deletes the number's pattern-origin rows, false its rows of every other
   * origin; returns the deleted row count.
   */
  public final Integer deleteByOrigin(String numberValue, boolean matchOrigin) {
    return this.database != null ? (Integer) this.database.use(
        new DeleteBlockListEntry(matchOrigin, numberValue)) : null;
  }

  /**
   * Returns the row id from InsertBlockListEntry, which also stamps the current date.
   */
  public final Long insertEntry(String numberValue, BlockList.Origin origin) {
    return this.database != null ? (Long) this.database.use(
        new InsertBlockListEntry(numberValue, origin)) : null;
  }

  /**
   * Example: a number stored only with a non-pattern origin gives true for matchOrigin false and
   * false for matchOrigin true.
   */
  public final Boolean hasEntry(String numberValue, boolean matchOrigin) {
    class HasEntryQuery extends Lambda implements Function1 {

      HasEntryQuery() {
        super(1);
      }

      @Override
      public Object invoke(Object db) {
        return invoke((SQLiteDatabase) db);
      }

      public final boolean invoke(SQLiteDatabase db) {
        class HasEntryCursorMapper extends Lambda implements Function1 {

          HasEntryCursorMapper() {
            super(1);
          }

          @Override
          public Object invoke(Object cursor) {
            return invoke((Cursor) cursor);
          }

          public final boolean invoke(Cursor cursor) {
            return !SqlParsersKt.parseList(cursor, BlockListDao.this.blockEntries).isEmpty();
          }
        }

        // Columns are named in the parser's order; matching rows are all parsed just to test that
        // the list is non-empty.
        return ((Boolean) DatabaseKt.select(db, "blockList", "numberValue",
            "origin", "date")
            .whereArgs("numberValue={numberValue} AND origin " + (matchOrigin ? "=" : "!=") +
                    " {pattern}",
                TuplesKt.to("numberValue", numberValue),
                TuplesKt.to("pattern", BlockList.Origin.PATTERN.getCode())).exec(new HasEntryCursorMapper())).booleanValue();
      }
    }

    return this.database != null ? (Boolean) this.database.use(new HasEntryQuery()) : null;
  }

  public final Long countEntries() {
    return this.database != null ? (Long) this.database.use(CountBlockListEntries.INSTANCE) : null;
  }
}
