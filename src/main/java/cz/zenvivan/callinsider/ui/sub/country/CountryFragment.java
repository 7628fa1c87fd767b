/*
 * Shows the country list and reports a pick. setupList runs after super.onCreateView and fills the
 * list from a CountryAdapter. A tap marks that row as selected and passes its ISO code to the
 * presenter, which may store it and then calls close to end the screen.
 */
package cz.zenvivan.callinsider.ui.sub.country;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.country.adapter.CountryAdapter;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;

public final class CountryFragment extends BaseFragment<CountryPresenter> {
   @BindView(R.id.country_selection)
   public ListView countryList;

   /**
    * The adapter is captured by the click listener, so selection state and the ISO lookup use the
    * same adapter that fills the list.
    */
   private final void setupList() {
      final CountryAdapter adapter = new CountryAdapter(this.getContext());
      this.countryList.setAdapter(adapter);

      this.countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The row is marked before getSelectedIso is read, so the code passed on is the one
            // for the tapped row.
            adapter.setSelectedPosition(position);
            CountryPresenter presenter = CountryFragment.this.getPresenter();
            // With no presenter, a tap only marks the row and the screen stays open.
            if (presenter != null) {
               presenter.selectCountry(adapter.getSelectedIso());
            }

         }
      });
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      this.setupList();
      return view;
   }

   /**
    * Sets result 9877 with an empty intent before finishing; each step is skipped when
    * getActivity() returns null.
    */
   public final void close() {
      Activity activity = this.getActivity();
      if (activity != null) {
         activity.setResult(9877, new Intent());
      }

      activity = this.getActivity();
      if (activity != null) {
         activity.finish();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // onCreate runs before onCreateView, so the presenter normally exists by the time list taps
      // can arrive.
      this.setPresenter(new CountryPresenter(this));
   }

   public CountryFragment() {
      super(R.layout.country);
   }
}
