/*
 * Connects CountryIntroFragment to its layout: the constructor looks up the required
 * country_selection view as a ListView and stores it in the fragment's countryList field. unbind
 * clears that field again, and a second unbind returns early because target is already null.
 */
package cz.zenvivan.callinsider.ui.intro.country;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;

public class CountryIntroFragment_ViewBinding implements Unbinder {
    private CountryIntroFragment target;

    public CountryIntroFragment_ViewBinding(CountryIntroFragment target, View source) {
        this.target = target;
        target.countryList = Utils.findRequiredViewAsType(source, R.id.country_selection, "field 'countryList'", ListView.class);
    }

    @Override
    public void unbind() {
        CountryIntroFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.countryList = null;
    }
}
