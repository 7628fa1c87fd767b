/*
 * Walks through the settings screen: the incoming-calls switch with its READ_CONTACTS request, the
 * overlay hint that stays shown until overlays are allowed, and the change of country through
 * CountryActivity. Results from other activities are handed back by hand through
 * ShadowActivity.receiveResult, so the effect of each step is checked right after its result is
 * delivered.
 */
package cz.zenvivan.callinsider.ui.top.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import cz.zenvivan.callinsider.AppTest;
import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.sub.country.CountryActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsFlowTest extends AppTest {

    @Test
    public void switchHintAndCountryChange() {
        agreed("CZ");
        // With overlays not allowed, the hint is shown once the switch is on.
        ShadowSettings.setCanDrawOverlays(false);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowActivity settings = shadowOf(activity);
        View hint = activity.findViewById(R.id.info);
        TextView country = activity.findViewById(R.id.settings_country_name);
        assertEquals(activity.getString(R.string.czech_republic), country.getText().toString());

        // The switch is on by default and asks READ_CONTACTS; a refusal turns it back off.
        await(() -> settings.getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = settings.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(((Switch) activity.findViewById(R.id.settingsIncomingCalls)).isChecked());
        // The default of true means only a stored false passes.
        assertFalse(prefs().getBoolean("settings_show_incoming_calls", true));

        grant(Manifest.permission.READ_CONTACTS);
        activity.findViewById(R.id.settingsIncomingCalls).performClick();
        // Here the default is false, so only a stored true passes.
        assertTrue(prefs().getBoolean("settings_show_incoming_calls", false));
        assertEquals(View.VISIBLE, hint.getVisibility());
        activity.findViewById(R.id.info_button).performClick();
        Intent overlay = settings.getNextStartedActivityForResult().intent;
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Overlays are allowed before the result arrives, because settings checks the hint again
        // when it receives that result.
        settings.receiveResult(overlay, Activity.RESULT_OK, null);
        assertEquals(View.GONE, hint.getVisibility());

        await(() -> true); // lets ButterKnife's debounce take the next click
        activity.findViewById(R.id.settings_country).performClick();
        ShadowActivity.IntentForResult started = settings.getNextStartedActivityForResult();
        assertEquals(9877, started.requestCode & 0xffff); // the fragment's index sits above
        assertEquals(CountryActivity.class.getName(), started.intent.getComponent().getClassName());
        // The country screen is built from the very intent settings started, so it sees the same
        // extras.
        CountryActivity countryActivity = Robolectric.buildActivity(CountryActivity.class, started.intent).setup().get();
        ListView list = countryActivity.findViewById(R.id.country_selection);
        // Row 0 holds the current country, the one settings shows.
        assertEquals(country.getText().toString(), countryName(list, 0));
        String chosen = countryName(list, 1);
        list.performItemClick(null, 1, 1);
        assertTrue(countryActivity.isFinishing());
        assertEquals(((Map<?, ?>) list.getAdapter().getItem(1)).get("iso"), prefs().getString("country_selected_v1", ""));

        // Handing the country screen's own result code and intent back to settings updates the
        // shown name.
        settings.receiveResult(started.intent, shadowOf(countryActivity).getResultCode(), shadowOf(countryActivity).getResultIntent());
        assertEquals(chosen, country.getText().toString());
    }

    /**
     * Renders a row from the adapter with no convertView and reads its country name.
     */
    private String countryName(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.country_name)).getText().toString();
    }
}
