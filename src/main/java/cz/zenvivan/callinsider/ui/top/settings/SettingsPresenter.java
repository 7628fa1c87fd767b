/*
 * Holds two preference-backed settings and gives SettingsFragment the values to display. One is
 * the incoming-calls flag, stored under "settings_show_incoming_calls" with a default of true. The
 * other is the selected country, stored under "country_selected_v1" with an empty default. Turning
 * the switch on requests READ_CONTACTS. Turning it off stores false directly. Both preference
 * delegates are read through KProperty entries in the static delegatedProperties array.
 */
package cz.zenvivan.callinsider.ui.top.settings;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.content.Context;
import android.widget.Switch;

import cz.zenvivan.callinsider.block.PermissionHelper;
import cz.zenvivan.callinsider.domain.dao.Countries;
import cz.zenvivan.callinsider.support.preference.PreferencesKt;
import cz.zenvivan.callinsider.support.preference.PrefsDelegate;
import cz.zenvivan.callinsider.ui.mvp.Presenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SettingsPresenter extends Presenter {
    /**
     * Built once in the static block and shared by all instances. Index 0 is incomingCalls and
     * index 1 is countrySelected, and the accessors depend on that order.
     */
    static final KProperty[] delegatedProperties;
    private final PrefsDelegate countrySelectedPref;
    private final SettingsFragment fragment;
    private final PrefsDelegate incomingCallsPref;

    public final SettingsFragment getFragment() {
        return this.fragment;
    }

    public final boolean isIncomingCallsEnabled() {
        Boolean incomingCalls = getIncomingCalls();
        // A null stored value is treated as enabled.
        return incomingCalls != null ? incomingCalls.booleanValue() : true;
    }

    public final String getCountryName() {
        Context context = this.fragment.getContext();
        String country = getCountrySelected();
        // A null country is replaced with "", the same value as the preference default, before
        // lookup.
        return Countries.Companion.getLocalizedName(context, country == null ? "" : country);
    }

    public final void onIncomingCallsToggled(boolean enabled) {
        if (enabled) {
            Activity activity = this.fragment.getActivity();
            String[] permissions = new String[1];
            permissions[0] = "android.permission.READ_CONTACTS";
            Observable<Boolean> request = PermissionHelper.Companion.requestPermissions(activity, permissions);
            // With a null request nothing is subscribed, so neither the stored flag nor the switch
            // changes.
            if (request != null) {
                request.subscribe(new Consumer<Boolean>() {
                    // Stores the choice only when the permission was granted; otherwise turns the switch back off
                    @Override
                    public final void accept(Boolean granted) {
                        Intrinsics.checkExpressionValueIsNotNull(granted, "it");
                        boolean newValue;
                        if (granted.booleanValue()) {
                            newValue = true;
                        } else {
                            Switch incomingCallsSwitch = SettingsPresenter.this.getFragment().getIncomingCallsSwitch();
                            newValue = false;
                            // setChecked(false) fires the fragment's listener, which calls
                            // onIncomingCallsToggled(false) and stores false before
                            // applyIncomingCalls below stores it again.
                            incomingCallsSwitch.setChecked(false);
                        }
                        applyIncomingCalls(SettingsPresenter.this, Boolean.valueOf(newValue));
                    }
                });
                return;
            }
            return;
        }
        // Turning the feature off needs no permission, so false is stored at once.
        setIncomingCalls(Boolean.valueOf(false));
    }

    private final Boolean getIncomingCalls() {
        return (Boolean) this.incomingCallsPref.getValue(this, delegatedProperties[0]);
    }

    public final String getCountrySelected() {
        return (String) this.countrySelectedPref.getValue(this, delegatedProperties[1]);
    }

    private final void setIncomingCalls(Boolean incomingCalls) {
        this.incomingCallsPref.setValue(this, delegatedProperties[0], incomingCalls);
    }

    public SettingsPresenter(SettingsFragment settingsFragment) {
        super(settingsFragment);
        Intrinsics.checkParameterIsNotNull(settingsFragment, "frag");
        this.fragment = settingsFragment;
        // Both preferences are created with the fragment's context at construction time. The
        // presenter is built in the fragment's onCreate.
        this.incomingCallsPref = PreferencesKt.createBooleanPreference(this.fragment.getContext(), "settings_show_incoming_calls", true);
        this.countrySelectedPref = PreferencesKt.createStringPreference(this.fragment.getContext(), "country_selected_v1", "");
    }

    /**
     * Static bridge that lets the anonymous consumer reach the private setter.
     */
    public static final void applyIncomingCalls(SettingsPresenter settingsPresenter, Boolean incomingCalls) {
        settingsPresenter.setIncomingCalls(incomingCalls);
    }

    static {
        KProperty[] properties = new KProperty[2];
        // The descriptor strings name the Kotlin getters. Each entry's position must match the
        // index that its accessor uses.
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsPresenter.class), "incomingCalls", "getIncomingCalls()Ljava/lang/Boolean;");
        properties[0] = Reflection.property1(property);
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsPresenter.class), "countrySelected", "getCountrySelected()Ljava/lang/String;");
        properties[1] = Reflection.property1(property);
        delegatedProperties = properties;
    }
}
