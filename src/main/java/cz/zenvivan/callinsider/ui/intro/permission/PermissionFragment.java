/*
 * Permission screen fragment whose only action hands control to IntroNavigator; no presenter is
 * set in this class.
 */
package cz.zenvivan.callinsider.ui.intro.permission;

import butterknife.OnClick;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.intro.IntroNavigator;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;
import cz.zenvivan.callinsider.ui.mvp.Presenter;

public final class PermissionFragment extends BaseFragment<Presenter> {
    public PermissionFragment() {
        super(R.layout.permission_frag);
    }

    /**
     * Invoked from the no_permission view's click, through the generated binding.
     */
    @OnClick
    public final void permission() {

        new IntroNavigator(getActivity()).navigate();
    }

}
