/*
 * Tests the phone-state broadcast path end to end. A RINGING broadcast may block the call, which
 * adds a row to blockListHistory and posts a notification, or it may start the floating
 * number-info window. An IDLE broadcast writes the call log. The first test changes preferences,
 * the block list, the stub server's comments and permissions step by step. It checks each outcome
 * through the shadow notification manager, the app database and the window manager's views. The
 * second test moves the default time zone so the local hour is 15 and checks that stored block
 * dates hold a 24-hour hour.
 */
package cz.zenvivan.callinsider.broadcast.receiver;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cz.zenvivan.callinsider.AppTest;
import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.dao.BlockListDao;
import cz.zenvivan.callinsider.domain.database.LogDao;
import cz.zenvivan.callinsider.domain.database.tables.CallInsiderDbHelper;
import cz.zenvivan.callinsider.domain.model.BlockList;
import cz.zenvivan.callinsider.niw.NumberInfoWindowService;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IncomingCallTest extends AppTest {

    private void broadcast(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Receivers run on the main looper, so idling it delivers the broadcast before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long history() {
        // Each blocked call adds one row here, so the count tracks how many calls have been
        // blocked so far.
        return DatabaseUtils.queryNumEntries(new CallInsiderDbHelper(app).getReadableDatabase(), "blockListHistory");
    }

    /** The text of the floating window, once the window service has run the intents started for it. */
    private String windowText(ServiceController<NumberInfoWindowService> service) {
        Intent intent;
        // Each started service intent is handed in order to the window service's controller, which
        // Robolectric would not do on its own.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 1);
        }
        // Searches every view added to the window manager for the popup's comment field.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            TextView comment = view.findViewById(R.id.popupComment);
            if (comment != null) return comment.getText().toString();
        }
        // An empty string lets await keep polling until the window appears.
        return "";
    }

    @Test
    public void ringingCallsAreBlockedOrShownAndIdleCallsLogged() {
        agreed("CZ");
        prefs().edit().putBoolean("settings_block_hidden", true).putBoolean("settings_block_unsafe", true)
                .putBoolean("settings_show_incoming_calls", true).putBoolean("settings_contact_permission", true).commit();
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

        // block list (stored in E.164, rung in the national form), then a hidden number
        new BlockListDao(app).addIfAbsent("+420601111111", BlockList.Origin.NUMBER);
        broadcast(TelephonyManager.EXTRA_STATE_RINGING, "601 111 111");
        // The listed number, rung in national form, gives one notification and one history row.
        assertEquals(1, notifications.getAllNotifications().size());
        assertEquals(1, history());
        // one alert that goes away on tap, not a sound repeated until the user acts
        assertEquals(Notification.FLAG_AUTO_CANCEL, notifications.getAllNotifications().get(0).flags
                & (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT));
        // Cleared so the next count shows only what the hidden-number call posts.
        app.getSystemService(NotificationManager.class).cancelAll();
        broadcast(TelephonyManager.EXTRA_STATE_RINGING, "");
        assertEquals(1, notifications.getAllNotifications().size());
        assertEquals(2, history());

        // unknown number with the window conditions met: the window shows the server's comment
        server.addComment("777123456", "Calls about a lottery win", 3);
        ShadowSettings.setCanDrawOverlays(true);
        grant(Manifest.permission.READ_CONTACTS);
        // Created but not started. windowText delivers the start intents to it.
        ServiceController<NumberInfoWindowService> window = Robolectric.buildService(NumberInfoWindowService.class).create();
        broadcast(TelephonyManager.EXTRA_STATE_RINGING, "777123456");
        await(() -> windowText(window).contains("Calls about a lottery win"));

        // unsafe number (10 comments of rank 5, avgRank 100), window off: blocked once its info arrives
        for (int i = 0; i < 10; i++) server.addComment("777999888", "Scam call number " + i, 5);
        // With the window off, the call's expected outcome is the unsafe block rather than a
        // popup.
        prefs().edit().putBoolean("settings_show_incoming_calls", false).commit();
        app.getSystemService(NotificationManager.class).cancelAll();
        broadcast(TelephonyManager.EXTRA_STATE_RINGING, "777999888");
        // The block waits for the remote info, so the test polls until the third history row
        // appears.
        await(() -> history() == 3);
        assertEquals(1, notifications.getAllNotifications().size());
        // its tap opens this number, not the one blocked first
        assertEquals("777999888", shadowOf(notifications.getAllNotifications().get(0).contentIntent)
                .getSavedIntent().getStringExtra("numberValue"));

        // idle: the call is logged
        broadcast(TelephonyManager.EXTRA_STATE_IDLE, "777999888");
        // The first logged entry is the call that just ended.
        assertEquals("777999888", new LogDao(app).getLogs().get(0).getNumberValue());
    }

    @Test
    public void blockDatesAreStoredOnA24HourClock() {
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now 3 pm, which a 12-hour clock stores as 03
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (51 - ZonedDateTime.now(ZoneOffset.UTC).getHour()) % 24 - 12)));
        try {
            agreed("CZ");
            new BlockListDao(app).addIfAbsent("+420601111111", BlockList.Origin.NUMBER);
            broadcast(TelephonyManager.EXTRA_STATE_RINGING, "601 111 111");
            SQLiteDatabase db = new CallInsiderDbHelper(app).getReadableDatabase();
            for (String table : new String[]{"blockList", "blockListHistory"}) {
                // Characters 12 and 13 of the stored date are the hour. "15" passes, while a
                // 12-hour "03" sorts below "12" and fails.
                assertTrue(table, DatabaseUtils.stringForQuery(db, "SELECT substr(date, 12, 2) FROM " + table, null).compareTo("12") >= 0);
            }
        } finally {
            // Restored even when an assertion fails, because the default zone is shared by the
            // whole JVM and would carry over into later tests.
            TimeZone.setDefault(zone);
        }
    }
}
