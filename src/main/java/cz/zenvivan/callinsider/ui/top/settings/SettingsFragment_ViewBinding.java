/*
 * Binds SettingsFragment's three view fields and connects the switch and the two clickable views
 * to its methods. unbind reverses this. The constructor binds info, then the switch with its
 * checked-change listener, then the country name, then the info_button and settings_country click
 * listeners. unbind clears the fields and listeners, and it can succeed only once.
 */
package cz.zenvivan.callinsider.ui.top.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;

public final class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  private View incomingCallsSwitchView;

  private View infoButtonView;

  private View countryButtonView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.settingsIncomingCalls, "field 'settingsIncomingCalls' and method 'identifyIncomingCalls'");
    // castView throws unless the view is a Switch. The uncast view is kept so unbind can remove
    // its listener.
    target.settingsIncomingCalls = Utils.castView(view, R.id.settingsIncomingCalls, "field 'settingsIncomingCalls'", Switch.class);
    incomingCallsSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.identifyIncomingCalls(checked);
      }
    });
    target.settingsCountryName = Utils.findRequiredViewAsType(source, R.id.settings_country_name, "field 'settingsCountryName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_button, "method 'enableAppearOnTop'");
    infoButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap does not open the overlay
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enableAppearOnTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_country, "method 'chooseCountry'");
    countryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseCountry();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes the fragment's accessors throw instead of reaching views that are
    // no longer bound.
    target.info = null;
    target.settingsIncomingCalls = null;
    target.settingsCountryName = null;

    ((CompoundButton) incomingCallsSwitchView).setOnCheckedChangeListener(null);
    incomingCallsSwitchView = null;
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
    countryButtonView.setOnClickListener(null);
    countryButtonView = null;
  }
}
