/*
 * Shows the privacy statement inside the shared fragment host, with the privacy policy title set
 * on a stacked toolbar.
 */
package cz.zenvivan.callinsider.ui.intro.privacyIntro;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.model.ViewStyle;
import cz.zenvivan.callinsider.ui.privacy.PrivacyStatementFragment;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;
import cz.zenvivan.callinsider.ui.mvp.FragmentHostActivity;

public final class PrivacyIntroActivity extends FragmentHostActivity {

    private final PrivacyStatementFragment fragment;

    public PrivacyIntroActivity() {
        // Flags 24 set bits 8 and 0x10, so location use and cancel-on-back take their false
        // defaults, while the title and STACK style are kept.
        super(R.layout.privacy_page_back_button_act, Integer.valueOf(R.string.privacy_policy), ViewStyle.STACK, false,
                false, 24, null);
        fragment = new PrivacyStatementFragment();
    }

    public PrivacyStatementFragment getFragment() {
        return fragment;
    }

    @Override
    public BaseFragment createFragment() {
        return getFragment();
    }

}
