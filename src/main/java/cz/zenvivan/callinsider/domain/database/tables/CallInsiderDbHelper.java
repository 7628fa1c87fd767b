package cz.zenvivan.callinsider.domain.database.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import b.f.b.g;
import b.f.b.j;
import b.n;

import org.b.a.a.b_2;
import org.b.a.a.c_2;
import org.b.a.a.o;

/**
 * Opens the "callInsider" database and creates its four tables.
 */
public final class CallInsiderDbHelper extends c_2 {
    public static final Companion Companion = new Companion(null);
    private final Context context;

    public CallInsiderDbHelper(Context context) {
        // Version 10. Raising it runs onUpgrade, which only adds missing tables, so a table that
        // already exists keeps its old columns.
        super(context, "callInsider", null, 10);
        j.b(context, "context");
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        j.b(db, "db");
        // Each column is a name paired with its type. The numberInfoCache numberValue column is
        // the only one with an extra modifier.
        b_2.a(db, "blockList", true, n.a("numberValue", o.c().a(o.d())), n.a("origin", o.a().a(o.d())), n.a("date", o.c().a(o.d())));
        b_2.a(db, "blockListHistory", true, n.a("numberValue", o.c().a(o.d())), n.a("type", o.a().a(o.d())), n.a("date", o.c().a(o.d())));
        b_2.a(db, "numberInfoCache", true,
                n.a("numberValue", o.c().a(o.d()).a(o.e())),
                n.a("avgRank", o.b().a(o.d())),
                n.a("countVisits", o.a().a(o.d())),
                n.a("countComments", o.a().a(o.d())),
                n.a("countCommentsDisabled", o.a().a(o.d())),
                n.a("countCommentsR5", o.a().a(o.d())),
                n.a("countCommentsR4", o.a().a(o.d())),
                n.a("countCommentsR3", o.a().a(o.d())),
                n.a("countCommentsR2", o.a().a(o.d())),
                n.a("countCommentsR1", o.a().a(o.d())),
                n.a("disabledNumber", o.a().a(o.d())),
                n.a("comments", o.c().a(o.d())));
        b_2.a(db, "log", true, n.a("numberValue", o.c().a(o.d())), n.a("date", o.a().a(o.d())));
    }

    // Tables are created only if missing, so re-running onCreate adds any new ones.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        j.b(db, "db");
        onCreate(db);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The argument is ignored. This only delegates to the private constructor.
         */
        public Companion(g gVar) {
            this();
        }
    }
}
