/*
 * Creates and upgrades the app's SQLite database "callInsider" through Anko's
 * ManagedSQLiteOpenHelper. onCreate declares four tables: the block list with an origin code, the
 * block-list history with a type code, a per-number info cache, and a log of numbers with dates.
 * Every column is declared NOT NULL, so each insert must supply every column.
 */
package cz.zenvivan.callinsider.domain.database.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.db.DatabaseKt;
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper;
import org.jetbrains.anko.db.SqlTypesKt;

public final class CallInsiderDbHelper extends ManagedSQLiteOpenHelper {
    public static final Companion Companion = new Companion(null);
    private final Context context;

    public CallInsiderDbHelper(Context context) {
        // Schema version 10; raising it makes Android call onUpgrade on devices that hold an older
        // version.
        super(context, "callInsider", null, 10);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        // With the if-not-exists flag an existing table is left as it is, so columns added here
        // later do not reach tables that an earlier version created.
        DatabaseKt.createTable(db, "blockList", true, TuplesKt.to("numberValue", SqlTypesKt.getTEXT().plus(SqlTypesKt.getNOT_NULL())), TuplesKt.to("origin", SqlTypesKt.getINTEGER().plus(SqlTypesKt.getNOT_NULL())), TuplesKt.to("date", SqlTypesKt.getTEXT().plus(SqlTypesKt.getNOT_NULL())));
        DatabaseKt.createTable(db, "blockListHistory", true, TuplesKt.to("numberValue", SqlTypesKt.getTEXT().plus(SqlTypesKt.getNOT_NULL())), TuplesKt.to("type", SqlTypesKt.getINTEGER().plus(SqlTypesKt.getNOT_NULL())), TuplesKt.to("date", SqlTypesKt.getTEXT().plus(SqlTypesKt.getNOT_NULL())));
        // numberValue is UNIQUE, so the cache holds at most one row for each stored number string.
        DatabaseKt.createTable(db, "numberInfoCache", true,
                TuplesKt.to("numberValue", SqlTypesKt.getTEXT().plus(SqlTypesKt.getNOT_NULL()).plus(SqlTypesKt.getUNIQUE())),
                TuplesKt.to("avgRank", SqlTypesKt.getREAL().plus(SqlTypesKt.getNOT_NULL())),
                TuplesKt.to("countVisits", SqlTypesKt.getINTEGER().plus(SqlTypesKt.getNOT_NULL())),
                TuplesKt.to("countComments", SqlTypesKt.getINTEGER().plus(SqlTypesKt.getNOT_NULL())),
                TuplesKt.to("countCommentsDisabled", SqlTypesKt.getINTEGER().plus(SqlTypesKt.getNOT_NULL())),
                TuplesKt.to("countCommentsR5", SqlTypesKt.getINTEGER().plus(SqlTypesKt.getNOT_NULL())),
                TuplesKt.to("countCommentsR4", SqlTypesKt.getINTEGER().plus(SqlTypesKt.getNOT_NULL())),
                TuplesKt.to("countCommentsR3", SqlTypesKt.getINTEGER().plus(SqlTypesKt.getNOT_NULL())),
                TuplesKt.to("countCommentsR2", SqlTypesKt.getINTEGER().plus(SqlTypesKt.getNOT_NULL())),
                TuplesKt.to("countCommentsR1", SqlTypesKt.getINTEGER().plus(SqlTypesKt.getNOT_NULL())),
                TuplesKt.to("disabledNumber", SqlTypesKt.getINTEGER().plus(SqlTypesKt.getNOT_NULL())),
                TuplesKt.to("comments", SqlTypesKt.getTEXT().plus(SqlTypesKt.getNOT_NULL())));
        // The log's date column is INTEGER, unlike the TEXT date columns of the two block-list
        // tables.
        DatabaseKt.createTable(db, "log", true, TuplesKt.to("numberValue", SqlTypesKt.getTEXT().plus(SqlTypesKt.getNOT_NULL())), TuplesKt.to("date", SqlTypesKt.getINTEGER().plus(SqlTypesKt.getNOT_NULL())));
    }

    // Tables are created only if missing, so re-running onCreate adds any new ones.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        onCreate(db);
    }

    /**
     * Has no members; it is only the value of the class's Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
