/*
 * Hosts the home screen, a tab layout over a view pager whose adapter holds the single
 * HomeCallFragment. Tabs are built in onCreate once super.onCreate has run, and refreshTabs
 * rebuilds them while keeping the selected position. On each resume the activity stores whether
 * the contacts permission is granted in a boolean preference, opens the detail screen for a number
 * passed in the intent, and updates the block-list count through the base class. A child result
 * with a specific code triggers a refresh and a confirmation snackbar.
 */
package cz.zenvivan.callinsider.ui.top.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import org.jetbrains.anko.internals.AnkoInternals;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.block.PermissionHelper;
import cz.zenvivan.callinsider.support.adapter.FragmentListAdapter;
import cz.zenvivan.callinsider.support.preference.PrefsDelegate;
import cz.zenvivan.callinsider.support.preference.PreferencesKt;
import cz.zenvivan.callinsider.support.ui.ActivityUtilsKt;
import cz.zenvivan.callinsider.ui.mvp.ARoot;
import cz.zenvivan.callinsider.ui.sub.detail.DetailActivity;
import cz.zenvivan.callinsider.ui.top.home.call.HomeCallFragment;

public final class HomeActivity extends ARoot {
    /**
     * delegates[0] describes the contactPermission property and is handed to the preference
     * delegate on each write.
     */
    static final KProperty[] delegates = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomeActivity.class), "contactPermission",
            "getContactPermission()Ljava/lang/Boolean;"))};

    public HomeActivity() {
        super(R.layout.x_tabs_act, R.string.app_name, 0, false);
        // The adapter and fragment are created once per activity instance, so each setupTabs call
        // reuses the same fragment object.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        tabPagerAdapter = new FragmentListAdapter(fragmentManager);
        callFragment = new HomeCallFragment();
    }

    private final PrefsDelegate contactPermissionPref = PreferencesKt.createBooleanPreference(this, "settings_contact_permission", false);

    /**
     * In this activity the preference is only written, from onResume.
     */
    private void setContactPermission(Boolean contactPermission) {
        contactPermissionPref.setValue(this, delegates[0], contactPermission);
    }

    private final FragmentListAdapter tabPagerAdapter;

    private final HomeCallFragment callFragment;

    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    @BindView(R.id.tabs)
    public TabLayout tabLayout;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; requestCode and data are ignored, so any child
        // returning 9879 causes the refresh and snackbar.
        if (resultCode == 9879) {
            refreshTabs();
            ActivityUtilsKt.showSnackbar(this, R.string.comment_sent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // viewPager and tabLayout must already be bound at this point, otherwise
        // setupTabs throws.
        setupTabs();
    }

    private void openDetailFromIntent() {
        // Opens the number detail when a number was passed in the intent
        String numberValue = getIntent().getStringExtra("numberValue");
        // Removing the extra stops later resumes of the same intent from opening the detail screen
        // again.
        if (numberValue != null) {
            getIntent().removeExtra("numberValue");
            startActivity(AnkoInternals.createIntent(this, DetailActivity.class, new Pair[] { TuplesKt.to("numberValue", numberValue) }));
        }
    }

    private void setupTabs() {
        // Clearing first keeps repeated calls, such as from refreshTabs, from adding the fragment
        // twice.
        this.tabPagerAdapter.clear();
        this.tabPagerAdapter.addFragment(this.callFragment);


        //Setup the viewPager
        // A null binding throws UninitializedPropertyAccessException naming the field.
        if (this.viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
        }
        this.viewPager.setAdapter(this.tabPagerAdapter);

        if (this.tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
        }
        if (this.viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
        }
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter has to be
        // set first.
        this.tabLayout.setupWithViewPager(this.viewPager);

    }

    public final void refreshTabs() {
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
        }
        // Example: if tab 0 was selected, setupTabs rebuilds the tabs and tab 0 is selected again;
        // if nothing was selected the position is -1, getTabAt returns null and no tab is
        // selected.
        int selected = tabLayout.getSelectedTabPosition();
        setupTabs();
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
        }
        TabLayout.Tab tab = tabLayout.getTabAt(selected);
        if (tab != null) {
            tab.select();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume picks up permission changes made in system settings while the
        // activity was in the background.
        setContactPermission(PermissionHelper.Companion.hasPermissions(this, "android.permission.READ_CONTACTS"));
        openDetailFromIntent();
        super.updateBlockListCount();
    }
}
