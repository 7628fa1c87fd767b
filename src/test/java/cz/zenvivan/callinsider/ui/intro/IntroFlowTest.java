/*
 * Walks the intro screens end to end under Robolectric: each screen is built from the intent the
 * previous one started, acted on, and then the stored preferences or the created account are
 * checked. The first test taps the agreement link and both privacy confirmations, grants
 * permissions and picks a country from the list. It then restarts the splash to show that an
 * agreed policy plus a stored country skip straight to the offline database screen. The second
 * test shows that the country is taken from telephony, that a SIM country outside the list leaves
 * the choice empty, and that denied permissions still lead on.
 */
package cz.zenvivan.callinsider.ui.intro;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import cz.zenvivan.callinsider.AppTest;
import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.intro.country.CountryIntroActivity;
import cz.zenvivan.callinsider.ui.intro.getStarted.GetStartedActivity;
import cz.zenvivan.callinsider.ui.intro.offlineDb.OfflineDbActivity;
import cz.zenvivan.callinsider.ui.intro.permission.PermissionActivity;
import cz.zenvivan.callinsider.ui.intro.privacyIntro.PrivacyIntroActivity;
import cz.zenvivan.callinsider.ui.intro.privacyWizard.PrivacyWizardActivity;
import cz.zenvivan.callinsider.ui.intro.splash.SplashActivity;
import cz.zenvivan.callinsider.ui.top.home.HomeActivity;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntroFlowTest extends AppTest {

    private static final String[] CALL_PERMISSIONS = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};

    /** Starts the activity the app started last, after checking that it is the expected one. */
    private <T extends Activity> T next(Class<T> expected) {
        // Takes the oldest started intent not yet consumed, so consecutive calls follow the order
        // in which screens were launched; if nothing was started, the call fails with a
        // NullPointerException.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps the permission button and answers the request the way the system does. */
    private void answerPermissions(boolean granted) {
        PermissionActivity permission = next(PermissionActivity.class);
        permission.findViewById(R.id.no_permission).performClick();
        PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        // A new int array is all zeros, and zero equals PERMISSION_GRANTED, so the granted branch
        // only has to grant the permissions to the app.
        int[] results = new int[request.requestedPermissions.length];
        if (granted) {
            grant(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Robolectric never answers the request by itself, so the callback is invoked by hand with
        // the same request code.
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void freshInstallTapsThroughToHomeAndSecondStartGoesStraightOn() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        GetStartedActivity getStarted = next(GetStartedActivity.class);
        Spanned agreement = (Spanned) ((TextView) getStarted.findViewById(R.id.agreementText)).getText();
        // The first clickable span of the agreement text opens the privacy intro.
        agreement.getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(getStarted.findViewById(R.id.agreementText));
        next(PrivacyIntroActivity.class);
        // Confirming on the get-started screen moves on to the wizard, and the wizard's own
        // confirmation stores the agreement.
        getStarted.findViewById(R.id.confirmPrivacy).performClick();
        next(PrivacyWizardActivity.class).findViewById(R.id.confirmPrivacy).performClick();
        assertTrue(prefs().getBoolean("policy_agreed", false));
        answerPermissions(true);

        ListView countries = next(CountryIntroActivity.class).findViewById(R.id.country_selection);
        for (int i = 0; i < countries.getCount(); i++) {
            // Each row is a map; the click goes only to the row whose iso entry is DE.
            if ("DE".equals(((Map<?, ?>) countries.getItemAtPosition(i)).get("iso"))) {
                countries.performItemClick(countries.getAdapter().getView(i, null, countries), i, i);
            }
        }
        assertEquals("DE", prefs().getString("country_selected_v1", ""));
        next(OfflineDbActivity.class);
        // Reaching the offline database screen has created exactly one sync account.
        assertEquals(1, AccountManager.get(app).getAccountsByType("cz.zenvivan.callinsider.account").length);
        next(HomeActivity.class);

        // With the agreement and the country stored, the splash skips the intro, permission and
        // country screens.
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(OfflineDbActivity.class);
        next(HomeActivity.class);
    }

    @Test
    public void countryIsDetectedFromTheSimOrNetworkAndARefusalStillGoesOn() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkCountryIso("at");
        prefs().edit().putBoolean("policy_agreed", true).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(OfflineDbActivity.class);
        // The lower-case network country is stored upper-cased, and no country screen is shown.
        assertEquals("AT", prefs().getString("country_selected_v1", ""));

        // a SIM country outside the catalog leaves the choice to the user
        prefs().edit().clear().commit();
        // The network country is still set to at, so the empty choice below shows that the SIM
        // country is consulted before it.
        shadowOf(telephony).setSimCountryIso("jp");
        Robolectric.buildActivity(PrivacyWizardActivity.class).setup().get().findViewById(R.id.confirmPrivacy).performClick();
        answerPermissions(false);
        next(CountryIntroActivity.class);
        assertEquals("", prefs().getString("country_selected_v1", ""));
    }
}
