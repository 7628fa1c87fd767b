/*
 * Hosts a single CountryFragment under the choose_country title with the STACK view style.
 * createFragment and getFragment both return the instance created with the activity.
 */
package cz.zenvivan.callinsider.ui.sub.country;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.model.ViewStyle;
import cz.zenvivan.callinsider.ui.mvp.FragmentHostActivity;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;

public class CountryActivity extends FragmentHostActivity {
   private final CountryFragment fragment = new CountryFragment();

   public CountryFragment getFragment() {
      return this.fragment;
   }

   @Override
   public BaseFragment createFragment() {
      return this.getFragment();
   }

   public CountryActivity() {
      super(R.layout.country_act, Integer.valueOf(R.string.choose_country), ViewStyle.STACK, false, false, 24, null);
   }
}
