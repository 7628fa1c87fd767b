/*
 * Binds the block-list fragment's speed-dial button, list container, empty-state text, three
 * blocking switches, permissions panel and options panel from the fragment's root view, and routes
 * input back to the fragment. Each switch passes its new checked state to a matching fragment
 * method, and the permissions button passes debounced taps to enablePermissions. unbind reverses
 * the binding: it nulls the fragment's view fields, detaches each listener it attached and drops
 * its own references. It can run only once per binding.
 */
package cz.zenvivan.callinsider.ui.top.blockList;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leinardi.android.speeddial.SpeedDialView;

import cz.zenvivan.callinsider.R;

public final class BlockListFragment_ViewBinding implements Unbinder {
  private BlockListFragment target;

  /**
   * These view references are kept only so unbind can detach the listeners set on them.
   */
  private View blockHiddenView;

  private View blockUnknownView;

  private View blockUnsafeView;

  private View enablePermissionsButton;

  /**
   * source is the fragment's inflated root; each lookup throws if its id is missing or the view
   * has a different type, so the layout must contain all of them.
   */
  public BlockListFragment_ViewBinding(final BlockListFragment target, View source) {
    this.target = target;

    View view;
    target.fabSpeedDial = Utils.findRequiredViewAsType(source, R.id.block_list_fab, "field 'fabSpeedDial'", SpeedDialView.class);
    target.blockListView = Utils.findRequiredViewAsType(source, R.id.block_list, "field 'blockListView'", LinearLayout.class);
    target.noBlockedNumbers = Utils.findRequiredViewAsType(source, R.id.no_blocked_numbers, "field 'noBlockedNumbers'", TextView.class);
    view = Utils.findRequiredView(source, R.id.blockHidden, "field 'blockHiddenSwitch' and method 'blockHidden'");
    target.blockHiddenSwitch = Utils.castView(view, R.id.blockHidden, "field 'blockHiddenSwitch'", Switch.class);
    blockHiddenView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state; this listener also fires when the switch is checked from
        // code, not only on user taps.
        target.blockHidden(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.blockUnknown, "field 'blockUnknownSwitch' and method 'blockUnknown'");
    target.blockUnknownSwitch = Utils.castView(view, R.id.blockUnknown, "field 'blockUnknownSwitch'", Switch.class);
    blockUnknownView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.blockUnknown(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.blockUnsafe, "field 'blockUnsafeSwitch' and method 'blockUnsafe'");
    target.blockUnsafeSwitch = Utils.castView(view, R.id.blockUnsafe, "field 'blockUnsafeSwitch'", Switch.class);
    blockUnsafeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.blockUnsafe(p1);
      }
    });
    target.blocklistPermissions = Utils.findRequiredViewAsType(source, R.id.block_list_permissions, "field 'blocklistPermissions'", LinearLayout.class);
    target.blocklistOptions = Utils.findRequiredViewAsType(source, R.id.block_list_options, "field 'blocklistOptions'", RelativeLayout.class);
    // No fragment field is assigned for this button; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.block_list_permissions_enable_btn, "method 'enablePermissions'");
    enablePermissionsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enablePermissions();
      }
    });
  }

  @Override
  public void unbind() {
    BlockListFragment target = this.target;
    // A second call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be released while the
    // fragment object lives on.
    target.fabSpeedDial = null;
    target.blockListView = null;
    target.noBlockedNumbers = null;
    target.blockHiddenSwitch = null;
    target.blockUnknownSwitch = null;
    target.blockUnsafeSwitch = null;
    target.blocklistPermissions = null;
    target.blocklistOptions = null;

    ((CompoundButton) blockHiddenView).setOnCheckedChangeListener(null);
    blockHiddenView = null;
    ((CompoundButton) blockUnknownView).setOnCheckedChangeListener(null);
    blockUnknownView = null;
    ((CompoundButton) blockUnsafeView).setOnCheckedChangeListener(null);
    blockUnsafeView = null;
    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment after unbind.
    enablePermissionsButton.setOnClickListener(null);
    enablePermissionsButton = null;
  }
}
