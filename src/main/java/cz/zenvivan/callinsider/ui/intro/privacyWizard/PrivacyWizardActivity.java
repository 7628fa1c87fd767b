/*
 * Hosts the privacy confirmation step of the intro flow, showing one PrivacyWizardFragment under a
 * plain toolbar title.
 */
package cz.zenvivan.callinsider.ui.intro.privacyWizard;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;
import cz.zenvivan.callinsider.ui.mvp.FragmentHostActivity;

public final class PrivacyWizardActivity extends FragmentHostActivity {

    private final PrivacyWizardFragment fragment;

    public PrivacyWizardActivity() {
        // Flags 28 include bit 4, so the null style becomes SIMPLE before the base constructor's
        // non-null check runs.
        super(R.layout.privacy_page_back_button_act, Integer.valueOf(R.string.privacy_policy), null, false, false, 28,
                null);
        fragment = new PrivacyWizardFragment();
    }

    public PrivacyWizardFragment getFragment() {
        return fragment;
    }

    @Override
    public BaseFragment createFragment() {
        return getFragment();
    }

}
