/*
 * Binds the home activity's tab layout and view pager from its window's decor view after the
 * parent binding has bound the base views. Either lookup throws if its id is missing or the view
 * has another type, so both fields are set before setupTabs uses them.
 */
package cz.zenvivan.callinsider.ui.top.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.mvp.ARoot_ViewBinding;

public final class HomeActivity_ViewBinding extends ARoot_ViewBinding {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    super(target, source);
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }
}
