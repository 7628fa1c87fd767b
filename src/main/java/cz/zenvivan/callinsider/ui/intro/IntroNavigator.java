/*
 * Decides which intro screen follows the current one and starts it. navigate dispatches on the
 * type of the activity given to the constructor. Most steps start the next activity and finish the
 * current one, in the order get-started, privacy wizard, permission, then country selection or
 * offline database, then home. The splash screen skips ahead using two stored preferences: whether
 * the policy was agreed and which country was selected. The permission step instead waits for the
 * permission request's Observable and then applies the same country check as the splash screen.
 */
package cz.zenvivan.callinsider.ui.intro;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.widget.Toast;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import cz.zenvivan.callinsider.block.CountryResolver;
import cz.zenvivan.callinsider.block.PermissionHelper;
import cz.zenvivan.callinsider.support.preference.PrefsDelegate;
import cz.zenvivan.callinsider.support.preference.PreferencesKt;
import cz.zenvivan.callinsider.ui.intro.country.CountryIntroActivity;
import cz.zenvivan.callinsider.ui.intro.getStarted.GetStartedActivity;
import cz.zenvivan.callinsider.ui.intro.offlineDb.OfflineDbActivity;
import cz.zenvivan.callinsider.ui.intro.permission.PermissionActivity;
import cz.zenvivan.callinsider.ui.intro.privacyWizard.PrivacyWizardActivity;
import cz.zenvivan.callinsider.ui.intro.splash.SplashActivity;
import cz.zenvivan.callinsider.ui.top.home.HomeActivity;

import org.jetbrains.anko.internals.AnkoInternals;

public final class IntroNavigator {
    /**
     * The screen this navigator was built for; it is also the context for both preferences.
     */
    private final Activity activity;
    private final PrefsDelegate policyAgreedPreference;
    private final PrefsDelegate countrySelectedPreference;

    // property references handed to the preference delegates
    static final KProperty[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(IntroNavigator.class), "policyAgreed", "getPolicyAgreed()Ljava/lang/Boolean;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(IntroNavigator.class), "countrySelected", "getCountrySelected()Ljava/lang/String;"))};

    private final void openStartScreen(Activity activity) {
        // areEqual handles a null value, so a missing or false flag sends the user to the
        // get-started screen.
        if (Intrinsics.areEqual(this.getPolicyAgreed(), true)) {
            this.openDatabaseOrCountry(activity);
        } else {
            AnkoInternals.internalStartActivity(activity, GetStartedActivity.class, new Pair[0]);
            activity.finish();
        }
    }

    private final void openDatabaseOrCountry(Activity activity) {
        CharSequence countrySelected = this.getCountrySelected();
        // A null or empty stored country counts as none.
        boolean foundCountry = countrySelected != null && countrySelected.length() != 0;
        Pair[] extras;
        Class target;
        switch(foundCountry? 1 : 0) {
            case 0:
                CountryResolver countryResolver = new CountryResolver(activity);
                // When the country can be detected and saved, the country screen is skipped.
                if (countryResolver.detectAndSaveCountry()) {
                    extras = new Pair[0];
                    target = OfflineDbActivity.class;
                } else {
                    extras = new Pair[0];
                    target = CountryIntroActivity.class;
                }

                AnkoInternals.internalStartActivity(activity, target, extras);
                break;
            case 1:
                AnkoInternals.internalStartActivity(activity, OfflineDbActivity.class, new Pair[0]);
                break;
            default:
                // Unreachable, as the switch value is only ever 0 or 1.
                throw new NoWhenBranchMatchedException();
        }

        // Reached on every path, so the current screen closes after the next one has been started.
        activity.finish();
    }

    /**
     * When requestCallPermissions gives null, nothing moves on from the permission screen.
     */
    private final Disposable subscribeToPermission(final Activity activity) {
        Observable<Boolean> permissionResult = PermissionHelper.Companion.requestCallPermissions(activity);
        // The emitted Boolean is ignored, so each emission moves on whatever the permission
        // outcome.
        return permissionResult != null ? permissionResult.subscribe(new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean it) {
                // Goes through the static helper so the callback can reach the private
                // openDatabaseOrCountry.
                IntroNavigator.proceedToNextStep(IntroNavigator.this, activity);
            }
        }) : null;
    }

    public final void navigate() {
        if (this.activity instanceof SplashActivity) {
            this.openStartScreen(this.activity);
        } else if (this.activity instanceof GetStartedActivity) {
            AnkoInternals.internalStartActivity(this.activity, PrivacyWizardActivity.class, new Pair[0]);
            this.activity.finish();
        } else if (this.activity instanceof PrivacyWizardActivity) {
            AnkoInternals.internalStartActivity(this.activity, PermissionActivity.class, new Pair[0]);
            this.activity.finish();
        } else if (this.activity instanceof PermissionActivity) {
            // The returned Disposable is not kept. This screen stays open until the permission
            // result arrives, because the finish call is inside openDatabaseOrCountry.
            this.subscribeToPermission(this.activity);
        } else if (this.activity instanceof CountryIntroActivity) {
            AnkoInternals.internalStartActivity(this.activity, OfflineDbActivity.class, new Pair[0]);
            this.activity.finish();
        } else if (this.activity instanceof OfflineDbActivity) {
            AnkoInternals.internalStartActivity(this.activity, HomeActivity.class, new Pair[0]);
            this.activity.finish();
        } else {
            // A null activity also lands here, because instanceof is false for null, and in that
            // case no toast is shown.
            if (this.activity != null) {
                Toast toast = Toast.makeText(this.activity, "Error. Please try to restart the application.", Toast.LENGTH_SHORT);
                toast.show();
                Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
            }
        }
    }

    private final Boolean getPolicyAgreed() {
        return (Boolean)this.policyAgreedPreference.getValue(this, delegatedProperties[0]);
    }

    public final String getCountrySelected() {
        return (String)this.countrySelectedPreference.getValue(this, delegatedProperties[1]);
    }

    public static final void proceedToNextStep(IntroNavigator navigator, Activity activity) {
        navigator.openDatabaseOrCountry(activity);
    }

    public IntroNavigator(Activity activity) {
        super();
        this.activity = activity;
        // These keys and their defaults, false and "", are what the splash-screen decision reads.
        this.policyAgreedPreference = PreferencesKt.createBooleanPreference(this.activity, "policy_agreed", false);
        this.countrySelectedPreference = PreferencesKt.createStringPreference(this.activity, "country_selected_v1", "");
    }
}
