package cz.zenvivan.callinsider.ui.top.about;

import android.os.Bundle;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.support.ui.FragmentActivityKt;
import cz.zenvivan.callinsider.ui.mvp.ARoot;

public class AboutActivity extends ARoot {

    private final AboutFragment fragment = new AboutFragment();

    public AboutActivity() {
        // Uses the shared root layout, with the about string as its title.
        super(R.layout.x_root_act, R.string.about, 4, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts this activity's single fragment instance into R.id.contentFrame. A recreated
        // activity gets its fragment back from the saved state.
        if (savedInstanceState == null) FragmentActivityKt.addFragmentAndCommit(this, R.id.contentFrame, fragment);
    }
}
