/*
 * Hosts the country-selection step of the intro: this activity supplies a CountryIntroFragment for
 * FragmentHostActivity to show, built with the country_act layout and the choose_country title.
 */
package cz.zenvivan.callinsider.ui.intro.country;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;
import cz.zenvivan.callinsider.ui.mvp.FragmentHostActivity;

public class CountryIntroActivity extends FragmentHostActivity {
    /**
     * Created once per activity instance, so every createFragment call returns this same fragment
     * object.
     */
    private final CountryIntroFragment fragment = new CountryIntroFragment();

    public CountryIntroActivity() {
        super(R.layout.country_act, Integer.valueOf(R.string.choose_country), null, false, false, 20, null);
    }

    public CountryIntroFragment getFragment() {
        return fragment;
    }

    @Override
    public BaseFragment createFragment() {
        return getFragment();
    }
}
