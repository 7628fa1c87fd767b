package cz.zenvivan.callinsider.ui.intro.privacyWizard;

import b.f.b.j;
import b.f.b.p;
import b.f.b.w;
import b.h.h;

import cz.zenvivan.callinsider.support.preference.PrefsDelegate;
import cz.zenvivan.callinsider.support.preference.PreferencesKt;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;
import cz.zenvivan.callinsider.ui.mvp.Presenter;

public final class PrivacyWizardPresenter extends Presenter {

    private final PrefsDelegate policyAgreedPreference;

    private final PrivacyWizardFragment fragment;

    public PrivacyWizardPresenter(PrivacyWizardFragment frag) {
        super((BaseFragment) frag);
        j.b(frag, "frag");
        this.fragment = frag;
        // Backed by the boolean preference "policy_agreed" with default false. confirm() is the
        // only writer here and always stores true.
        this.policyAgreedPreference = PreferencesKt.createBooleanPreference(fragment.m(), "policy_agreed", false);
    }

    public final void confirm() {
        setPolicyAgreed(true);
    }

    public final void setPolicyAgreed(Boolean policyAgreed) {
        // Index 0 of $$delegatedProperties describes "policyAgreed", so the array order must match
        // this index.
        policyAgreedPreference.setValue(this, $$delegatedProperties[0], policyAgreed);
    }

    static final h[] $$delegatedProperties = new h[]{
            (h) w.a(new p(w.a(PrivacyWizardPresenter.class), "policyAgreed",
                    "getPolicyAgreed()Ljava/lang/Boolean;"))};
}
