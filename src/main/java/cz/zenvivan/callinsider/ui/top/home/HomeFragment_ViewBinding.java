/*
 * Binds the home fragment's log list, empty-log wrapper, log content panel and permissions panel
 * from its root view, and clears them on unbind. No listeners are attached, so unbinding only
 * nulls these fields and the binding's own target.
 */
package cz.zenvivan.callinsider.ui.top.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.support.view.MyExpandableListView;

public class HomeFragment_ViewBinding implements Unbinder {

  private HomeFragment target;

  /**
   * Each lookup throws if the id is missing or the view is not the requested type, so the layout
   * must contain all four views.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.logsList = Utils.findRequiredViewAsType(source, R.id.logsList, "field 'logsList'", MyExpandableListView.class);
    target.noLogWrapper = Utils.findRequiredViewAsType(source, R.id.no_log_wrapper, "field 'noLogWrapper'", LinearLayout.class);
    target.logsContent = Utils.findRequiredViewAsType(source, R.id.logs_content, "field 'logsContent'", LinearLayout.class);
    target.logsPermissions = Utils.findRequiredViewAsType(source, R.id.logs_permissions, "field 'logsPermissions'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logsList = null;
    target.noLogWrapper = null;
    target.logsContent = null;
    target.logsPermissions = null;
  }
}
