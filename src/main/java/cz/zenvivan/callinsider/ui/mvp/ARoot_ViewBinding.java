/*
 * Binds the drawer layout and navigation view into an ARoot after the parent binding has set its
 * toolbar.
 */
package cz.zenvivan.callinsider.ui.mvp;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import cz.zenvivan.callinsider.R;

public class ARoot_ViewBinding extends A_ViewBinding {

    private ARoot target;

    public ARoot_ViewBinding(ARoot target) {
        // The one-argument form looks the views up from the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ARoot_ViewBinding(ARoot target, View source) {
        super(target, source);

        this.target = target;

        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    }
}
