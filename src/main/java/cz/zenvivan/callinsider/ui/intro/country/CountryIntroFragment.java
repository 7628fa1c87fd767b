/*
 * Shows the list of countries and turns a tap into a saved choice and a move to the next screen. A
 * tap marks the row in CountryAdapter, and the presenter then receives the adapter's ISO code. If
 * the code is usable, the presenter calls back into openOfflineDb, which starts OfflineDbActivity
 * and finishes the current activity. The presenter is created in onCreate, before onCreateView
 * wires the list, so it normally exists by the time a row can be tapped.
 */
package cz.zenvivan.callinsider.ui.intro.country;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import butterknife.BindView;

import org.jetbrains.anko.internals.AnkoInternals;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.country.adapter.CountryAdapter;
import cz.zenvivan.callinsider.ui.intro.offlineDb.OfflineDbActivity;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;

public class CountryIntroFragment extends BaseFragment<CountryIntroPresenter> {
    /**
     * Set by the generated view binding; the null checks below fail fast with an
     * uninitialized-property exception if it is still unset.
     */
    @BindView(R.id.country_selection)
    public ListView countryList;

    public CountryIntroFragment() {
        super(R.layout.country);
    }


    /**
     * Gives the list an adapter and a click listener that routes the selection through the
     * presenter; the adapter is a captured local, so the listener reads the same instance the list
     * displays.
     */
    private final void setupCountryList() {
        final CountryAdapter adapter = new CountryAdapter(getContext());
        if (this.countryList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countryList");
        }
        this.countryList.setAdapter(adapter);
        if (this.countryList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countryList");
        }
        this.countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is stored first so that getSelectedIso on the next line reflects
                // the row just tapped.
                adapter.setSelectedPosition(position);
                CountryIntroPresenter presenter = CountryIntroFragment.this.getPresenter();
                // Skips forwarding when no presenter has been set; the tap still updates the
                // adapter's selection.
                if (presenter != null) {
                    presenter.selectCountry(adapter.getSelectedIso());
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView, which must already have bound countryList; otherwise the
        // checks in setupCountryList throw.
        setupCountryList();
        return contentView;
    }

    public void openOfflineDb() {
        // Does nothing when the fragment is detached, so a late callback neither starts an
        // activity nor fails on requireActivity.
        if (getActivity() != null) {
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
            AnkoInternals.internalStartActivity(requireActivity, OfflineDbActivity.class, new Pair[0]);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Finishing the host removes the country screen from the back stack, so Back from
                // the offline step does not return here.
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setPresenter(new CountryIntroPresenter(this));
    }

}
