/*
 * Records the user's privacy agreement in a boolean preference under the key "policy_agreed",
 * which defaults to false. confirm writes true through the Kotlin property delegate.
 */
package cz.zenvivan.callinsider.ui.intro.privacyWizard;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import cz.zenvivan.callinsider.support.preference.PrefsDelegate;
import cz.zenvivan.callinsider.support.preference.PreferencesKt;
import cz.zenvivan.callinsider.ui.mvp.Presenter;

public final class PrivacyWizardPresenter extends Presenter {

    private final PrefsDelegate policyAgreedPreference;

    private final PrivacyWizardFragment fragment;

    public PrivacyWizardPresenter(PrivacyWizardFragment frag) {
        super(frag);
        Intrinsics.checkParameterIsNotNull(frag, "frag");
        this.fragment = frag;
        // Reads the context at construction, so the presenter must be built once the fragment is
        // attached, as in the fragment's onCreate.
        this.policyAgreedPreference = PreferencesKt.createBooleanPreference(fragment.getContext(), "policy_agreed", false);
    }

    public final void confirm() {
        setPolicyAgreed(true);
    }

    public final void setPolicyAgreed(Boolean policyAgreed) {
        // Index 0 of delegatedProperties describes "policyAgreed", so the array order must match
        // this index.
        policyAgreedPreference.setValue(this, delegatedProperties[0], policyAgreed);
    }

    /**
     * Kotlin property metadata the delegate receives on each write; it names the policyAgreed
     * property and its getter signature.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PrivacyWizardPresenter.class), "policyAgreed",
                    "getPolicyAgreed()Ljava/lang/Boolean;"))};
}
