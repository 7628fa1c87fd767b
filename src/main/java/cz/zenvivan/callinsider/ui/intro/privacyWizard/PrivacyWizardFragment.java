/*
 * Shows the privacy confirmation layout. A tap on its confirm button stores the agreement through
 * the presenter, then hands control to the intro navigator to pick the next screen.
 */
package cz.zenvivan.callinsider.ui.intro.privacyWizard;

import android.os.Bundle;

import butterknife.OnClick;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.intro.IntroNavigator;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;

public final class PrivacyWizardFragment extends BaseFragment<PrivacyWizardPresenter> {

    public PrivacyWizardFragment() {
        super(R.layout.privacy_statement_wizard);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(new PrivacyWizardPresenter(this));
    }

    @OnClick
    public final void confirmPrivacy() {
        PrivacyWizardPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.confirm();
        }
        // Runs even without a presenter, so navigation goes on when nothing was stored.
        new IntroNavigator(getActivity()).navigate();
    }

}
