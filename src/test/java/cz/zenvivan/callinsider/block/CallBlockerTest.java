/*
 * Checks CallBlocker's decisions against three things: a block list seeded through BlockListDao,
 * the user's block settings in shared preferences and a stub contacts provider. The one test goes
 * through the number and prefix-pattern rules of the list, then the hidden and unknown number
 * settings, then the unsafe rule at its thresholds. Each setting is turned on just before the case
 * that needs it.
 */
package cz.zenvivan.callinsider.block;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import cz.zenvivan.callinsider.AppTest;
import cz.zenvivan.callinsider.domain.dao.BlockListDao;
import cz.zenvivan.callinsider.domain.model.BlockList;
import cz.zenvivan.callinsider.domain.model.NumberInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CallBlockerTest extends AppTest {

    /** Contacts that know only 777555666. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has the projection the caller asked for, and its single row sets only the
            // display name. So a lookup ending in 777555666 finds a contact, and any other lookup
            // finds none.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getLastPathSegment().equals("777555666")) cursor.newRow().add(ContactsContract.PhoneLookup.DISPLAY_NAME, "Eva");
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static NumberInfo info(int comments, double avgRank) {
        // Only the comment count and the average rank vary. The other fields are fixed, and the
        // comment list is empty.
        return new NumberInfo(1, "777000111", 50, comments, 0, 0, 0, 0, 0, 0, avgRank, 0, new ArrayList<>(), false, false);
    }

    @Test
    public void blockRules() {
        agreed("CZ");
        CallBlocker blocker = new CallBlocker(app);
        BlockListDao blockList = new BlockListDao(app);
        blockList.addIfAbsent("777111222", BlockList.Origin.NUMBER);
        blockList.addIfAbsent("+420602", BlockList.Origin.PATTERN);
        // Registered under the contacts authority, so CallBlocker's contact lookups are answered
        // by the Contacts class above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        // block list: stored national, rung in E.164; a pattern prefix of the E.164 form
        assertTrue(blocker.blockNumber("+420 777 111 222"));
        assertTrue(blocker.blockNumber("602 123 456"));
        // Neither on the list nor under the +420602 prefix, and the unknown-number setting is
        // still off, so the number is not blocked.
        assertFalse(blocker.blockNumber("603123456"));

        // hidden and unknown numbers only with their settings; a contact is never unknown
        assertFalse(blocker.blockNumber(""));
        prefs().edit().putBoolean("settings_block_hidden", true).putBoolean("settings_block_unknown", true).commit();
        // The same number is now blocked only because the unknown-number setting is on and it is
        // not a contact.
        assertTrue(blocker.blockNumber("603123456"));
        assertFalse(blocker.blockNumber("777555666"));

        // unsafe: 10 or more comments and average rank 70 or more, with the setting
        assertFalse(blocker.isUnsafe(info(10, 70)));
        prefs().edit().putBoolean("settings_block_unsafe", true).commit();
        assertTrue(blocker.isUnsafe(info(10, 70)));
        // Each half of the rule fails on its own: 9 comments with the top rank, then 10 comments
        // just under rank 70.
        assertFalse(blocker.isUnsafe(info(9, 100)));
        assertFalse(blocker.isUnsafe(info(10, 69.9)));
    }
}
