/*
 * Keeps the chosen country and advances the intro. The string preference "country_selected_v1"
 * defaults to an empty string and is bound to the fragment's activity when the presenter is built.
 * selectCountry only writes a code that is not blank, and only while the fragment is attached. It
 * then asks the fragment to open the offline-database step, so saving always happens before
 * navigation.
 */
package cz.zenvivan.callinsider.ui.intro.country;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import cz.zenvivan.callinsider.support.preference.PreferencesKt;
import cz.zenvivan.callinsider.support.preference.PrefsDelegate;
import cz.zenvivan.callinsider.ui.mvp.Presenter;

public final class CountryIntroPresenter extends Presenter {
    // Metadata of the delegated "countrySelected" preference property
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CountryIntroPresenter.class), "countrySelected", "getCountrySelected()Ljava/lang/String;"))};

    private final CountryIntroFragment fragment;
    /**
     * Backed by the activity context read in the constructor; the presenter is built in the
     * fragment's onCreate, when getActivity is expected to be non-null.
     */
    private final PrefsDelegate countryPref;


    public CountryIntroPresenter(CountryIntroFragment frag) {
        super(frag);
        Intrinsics.checkParameterIsNotNull(frag, "frag");
        this.fragment = frag;
        this.countryPref = PreferencesKt.createStringPreference(this.fragment.getActivity(), "country_selected_v1", "");
    }


    public final void setCountrySelected(String countryIso) {
        // The first delegatedProperties entry is the property metadata the delegate's setValue
        // takes alongside the owner and the new value.
        this.countryPref.setValue(this, delegatedProperties[0], countryIso);
    }

    public final void selectCountry(String iso) {
        Intrinsics.checkParameterIsNotNull(iso, "iso");
        // Example: "CZ" is saved and triggers navigation, while "" or "  " changes nothing and
        // leaves the user on the list; a detached fragment also stops both steps.
        if (!StringsKt.isBlank(iso) && this.fragment.getActivity() != null) {
            setCountrySelected(iso);
            this.fragment.openOfflineDb();
        }
    }
}
