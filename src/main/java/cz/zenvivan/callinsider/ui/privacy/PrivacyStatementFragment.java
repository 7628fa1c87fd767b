/*
 * Fragment that only shows the privacy statement layout, passing it to BaseFragment with a generic
 * Presenter type.
 */
package cz.zenvivan.callinsider.ui.privacy;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;
import cz.zenvivan.callinsider.ui.mvp.Presenter;

public final class PrivacyStatementFragment extends BaseFragment<Presenter> {
    public PrivacyStatementFragment() {
        super(R.layout.privacy_statement);
    }
}
