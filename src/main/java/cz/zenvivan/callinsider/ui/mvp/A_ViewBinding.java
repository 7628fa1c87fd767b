/*
 * Binds the toolbar view into an A and releases it on unbind; subclasses extend it for more views.
 */
package cz.zenvivan.callinsider.ui.mvp;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;

public class A_ViewBinding implements Unbinder {

    private A target;

    public A_ViewBinding(A target) {
        this(target, target.getWindow().getDecorView());
    }

    public A_ViewBinding(A target, View source) {
        this.target = target;

        // Throws if the layout has no R.id.toolbar of type Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        A target = this.target;
        // A second unbind throws because the target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
