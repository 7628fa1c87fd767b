/*
 * Settings screen for the incoming-call identification switch and the selected country. It also
 * shows a hint row while identification is on but drawing over other apps is not allowed. onCreate
 * creates the SettingsPresenter. onCreateView then fills the switch and the country name from it
 * once super.onCreateView returns. Switch changes go to the presenter. Clicks open the system
 * overlay-permission screen (request 8003) or CountryActivity (request 9877). onActivityResult
 * then refreshes the hint or the country name for that request code.
 */
package cz.zenvivan.callinsider.ui.top.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.format.CommonUtilsKt;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;
import cz.zenvivan.callinsider.ui.sub.country.CountryActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

public final class SettingsFragment extends BaseFragment<SettingsPresenter> {
    /**
     * These three fields are set by SettingsFragment_ViewBinding and set back to null on unbind.
     * While they are null, the code below throws through
     * throwUninitializedPropertyAccessException.
     */
    @BindView(R.id.info)
    public RelativeLayout info;
    @BindView(R.id.settings_country_name)
    public TextView settingsCountryName;
    @BindView(R.id.settingsIncomingCalls)
    public Switch settingsIncomingCalls;

    /**
     * With no presenter the switch is unchecked. Otherwise it shows isIncomingCallsEnabled, which
     * is true when nothing is stored. The binding attaches its checked-change listener together
     * with this field, so a state change made here also runs identifyIncomingCalls and the
     * presenter's toggle handling.
     */
    private final void updateIncomingCallsSwitch() {
        Switch incomingCallsSwitch = this.settingsIncomingCalls;
        if (incomingCallsSwitch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsIncomingCalls");
        }
        SettingsPresenter presenter = getPresenter();
        incomingCallsSwitch.setChecked(presenter != null ? presenter.isIncomingCallsEnabled() : false);
    }

    private final void updateCountryName() {
        TextView textView = this.settingsCountryName;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsCountryName");
        }
        SettingsPresenter presenter = getPresenter();
        // With no presenter, the text is set to null.
        textView.setText(presenter != null ? presenter.getCountryName() : null);
    }

    // Shows the overlay permission hint while caller identification is on but drawing over apps is not allowed
    private final void updateInfoVisibility() {
        Switch incomingCallsSwitch = this.settingsIncomingCalls;
        if (incomingCallsSwitch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsIncomingCalls");
        }
        // For example, with the switch on and no overlay permission the hint becomes VISIBLE. With
        // the switch off it is hidden whatever the permission state.
        if (incomingCallsSwitch.isChecked() && !CommonUtilsKt.canDrawOverlays(getContext())) {
            RelativeLayout relativeLayout = this.info;
            if (relativeLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("info");
            }
            relativeLayout.setVisibility(View.VISIBLE);
            return;
        }
        RelativeLayout relativeLayout = this.info;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("info");
        }
        // GONE, so the hidden hint takes no layout space.
        relativeLayout.setVisibility(View.GONE);
    }

    @OnCheckedChanged({R.id.settingsIncomingCalls})
    public final void identifyIncomingCalls(boolean checked) {
        SettingsPresenter settingsPresenter = getPresenter();
        if (settingsPresenter != null) {
            // When the presenter is handling a denied permission request, it sets the switch back
            // to false. That call re-enters this method with false, which stores false and hides
            // the hint again.
            settingsPresenter.onIncomingCallsToggled(checked);
        }
        updateInfoVisibility();
    }

    @OnClick({R.id.info_button})
    public final void enableAppearOnTop() {
        // Below API 23 the click does nothing. The intent opens the overlay-permission settings
        // for this app's package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FragmentActivity activity = getActivity();
            startActivityForResult(new Intent().setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION").setData(Uri.fromParts("package", activity != null ? activity.getPackageName() : null, null)), 8003);
        }
    }

    @OnClick({R.id.settings_country})
    public final void chooseCountry() {
        // requireActivity throws if the fragment is not attached, so the intent always has a
        // context.
        FragmentActivity activity = requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        // The intent carries no extras, and 9877 is the code that onActivityResult matches to
        // refresh the country.
        startActivityForResult(AnkoInternals.createIntent(activity, CountryActivity.class, new Pair[0]), 9877);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter is set here, before onCreateView, so the update calls there find it
        // non-null.
        setPresenter(new SettingsPresenter(this));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Runs after super.onCreateView, because these calls need the bound fields.
        updateIncomingCallsSwitch();
        updateCountryName();
        return view;
    }

    /**
     * Used by the presenter to uncheck the switch after a denied permission request.
     */
    public final Switch getIncomingCallsSwitch() {
        Switch incomingCallsSwitch = this.settingsIncomingCalls;
        if (incomingCallsSwitch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsIncomingCalls");
        }
        return incomingCallsSwitch;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only requestCode is checked. resultCode and intent are ignored, and the state is re-read
        // from the overlay check or the stored preference.
        switch (requestCode) {
            case 8003:
                updateInfoVisibility();
                break;
            case 9877:
                updateCountryName();
                break;
            default:
                break;
        }
    }

    public SettingsFragment() {
        super(R.layout.settings_frag);
    }
}
