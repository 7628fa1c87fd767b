/*
 * Moves through the navigation drawer of the top-level screens. Each hop opens the drawer, picks a
 * menu entry and builds the next screen from the intent that choice started, then checks that the
 * screen left behind finishes. Drawer moves use the no-animation forms, and the main looper is
 * drained around them so that pending work completes before the started intent is read. On the way
 * back to Home the test checks the About screen's buttons, a repeat choice of the current entry,
 * and the share entry.
 */
package cz.zenvivan.callinsider.ui.mvp;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import cz.zenvivan.callinsider.AppTest;
import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.top.about.AboutActivity;
import cz.zenvivan.callinsider.ui.top.home.HomeActivity;
import cz.zenvivan.callinsider.ui.top.privacy.PrivacyActivity;
import cz.zenvivan.callinsider.ui.top.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerFlowTest extends AppTest {

    /** Opens the drawer, chooses the entry and ends the drawer's closing (Robolectric draws no animation frames). */
    private Intent choose(ARoot from, int item) {
        // Drains main-thread work still pending from the previous screen before its started
        // intents are cleared.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities(); // e.g. Settings' contacts permission request
        from.drawer.openDrawer(GravityCompat.START, false);
        from.navigationView.getMenu().performIdentifierAction(item, 0);
        from.drawer.closeDrawer(GravityCompat.START, false);
        // The chosen entry takes effect after the drawer closes, so the looper is drained again;
        // when nothing was started, the result is null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private <T extends ARoot> T next(ARoot from, int item, Class<T> target) {
        Intent intent = choose(from, item);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        // Every drawer move away from a screen finishes it, so screens do not pile up behind each
        // other.
        assertTrue(from.isFinishing());
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    private Intent click(ARoot activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the looper lets a posted click handler start its activity before the intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void drawerLeadsToSettingsPrivacyAboutAndHomeAndShares() {
        agreed("CZ");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SettingsActivity settings = next(home, R.id.nav_settings, SettingsActivity.class);
        // The destination marks its own drawer entry as checked.
        assertEquals(R.id.nav_settings, settings.navigationView.getCheckedItem().getItemId());
        PrivacyActivity privacy = next(settings, R.id.nav_privacy, PrivacyActivity.class);
        ViewGroup statement = (ViewGroup) ((ViewGroup) privacy.findViewById(R.id.contentFrame)).getChildAt(0);
        assertTrue(((TextView) statement.getChildAt(0)).getText().toString().startsWith("Call Insider looks up"));
        AboutActivity about = next(privacy, R.id.nav_about, AboutActivity.class);

        assertEquals("https://www.exampleapp.example", click(about, R.id.wwwButton).getDataString());
        assertEquals(Intent.ACTION_VIEW, click(about, R.id.fbButton).getAction());
        assertEquals(Intent.ACTION_VIEW, click(about, R.id.twButton).getAction());
        assertEquals("mailto:info@exampleapp.example", click(about, R.id.mailButton).getDataString());

        // Choosing the screen already shown starts nothing and keeps that screen open.
        assertNull(choose(about, R.id.nav_about));
        assertFalse(about.isFinishing());
        Intent share = choose(about, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing is wrapped in a chooser; the actual send intent sits in its extra and carries
        // the app's share text.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app.getString(R.string.share_the_app_content), send.getStringExtra(Intent.EXTRA_TEXT));
        next(about, R.id.nav_logs, HomeActivity.class);
    }
}
