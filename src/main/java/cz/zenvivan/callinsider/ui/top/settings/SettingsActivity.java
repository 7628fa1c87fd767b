package cz.zenvivan.callinsider.ui.top.settings;

import android.os.Bundle;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.support.ui.FragmentActivityKt;
import cz.zenvivan.callinsider.ui.mvp.ARoot;

public final class SettingsActivity extends ARoot {
    private final SettingsFragment settingsFragment = new SettingsFragment();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Added after super.onCreate into contentFrame of x_root_act, the layout passed to ARoot,
        // unless a recreated activity got it back from the saved state.
        if (bundle == null) FragmentActivityKt.addFragmentAndCommit(this, R.id.contentFrame, this.settingsFragment);
    }

    public SettingsActivity() {
        super(R.layout.x_root_act, R.string.settings, 2, false);
    }
}
