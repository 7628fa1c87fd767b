package cz.zenvivan.callinsider.ui.top.privacy;

import android.os.Bundle;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.support.ui.FragmentActivityKt;
import cz.zenvivan.callinsider.ui.privacy.PrivacyStatementFragment;
import cz.zenvivan.callinsider.ui.mvp.ARoot;

public class PrivacyActivity extends ARoot {
    private final PrivacyStatementFragment privacyFragment = new PrivacyStatementFragment();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate and places the fragment into contentFrame of x_root_act, the
        // layout given to ARoot, unless a recreated activity got it back from the saved state.
        if (bundle == null) FragmentActivityKt.addFragmentAndCommit(this, R.id.contentFrame, this.privacyFragment);
    }

    public PrivacyActivity() {
        super(R.layout.x_root_act, R.string.privacy_policy, 3, false);
    }
}
