/*
 * Hosts the permission step of the intro. It supplies one PermissionFragment for
 * FragmentHostActivity, built with the permission_act layout and no title, and sets the status bar
 * colour after the base onCreate has finished.
 */
package cz.zenvivan.callinsider.ui.intro.permission;

import android.os.Bundle;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.support.ui.ActivityKt;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;
import cz.zenvivan.callinsider.ui.mvp.FragmentHostActivity;

public final class PermissionActivity extends FragmentHostActivity {
    /**
     * Created once per activity; createFragment hands back this same instance.
     */
    private final PermissionFragment fragment = new PermissionFragment();

    public PermissionActivity() {
        super(R.layout.permission_act, null, null, false, false, 30, null);
    }

    public PermissionFragment getFragment() {
        return this.fragment;
    }

    @Override
    public BaseFragment createFragment() {
        return getFragment();
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityKt.setStatusBarColorRes(this, R.color.colorPrimaryDark);
    }

}
