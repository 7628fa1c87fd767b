/*
 * Binds HomeCallFragment's views after the HomeFragment binding runs, attaching a debouncing click
 * listener that calls enablePermission on the fragment.
 */
package cz.zenvivan.callinsider.ui.top.home.call;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.top.home.HomeFragment_ViewBinding;

public final class HomeCallFragment_ViewBinding extends HomeFragment_ViewBinding {
  private HomeCallFragment target;

  private View enablePermissionView;

  public HomeCallFragment_ViewBinding(final HomeCallFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Utils.findRequiredView throws when the layout has no logs_permissions_enable_btn, so a
    // binding never ends up without the button.
    view = Utils.findRequiredView(source, R.id.logs_permissions_enable_btn, "method 'enablePermission'");
    enablePermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enablePermission();
      }
    });
  }
}
