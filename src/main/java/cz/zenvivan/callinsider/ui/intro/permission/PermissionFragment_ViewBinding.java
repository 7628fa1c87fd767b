/*
 * Binds PermissionFragment's single action. The required no_permission view gets a debouncing
 * click listener that calls permission(), and no fields are injected. unbind returns early when
 * called twice; otherwise it drops the target, removes the listener and clears the stored view.
 */
package cz.zenvivan.callinsider.ui.intro.permission;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;

public final class PermissionFragment_ViewBinding implements Unbinder {
    private PermissionFragment target;

    /**
     * Held only so that unbind can remove the listener it set.
     */
    private View permissionView;

    public PermissionFragment_ViewBinding(PermissionFragment target, View source) {
        this.target = target;

        View _view = Utils.findRequiredView(source, R.id.no_permission, "method 'permission'");
        permissionView = _view;
        _view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.permission();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            return;
        }
        // target is cleared before the listener is removed, so a repeated unbind stops at the null
        // check and never touches the cleared permissionView.
        this.target = null;
        permissionView.setOnClickListener(null);
        permissionView = null;
    }
}
