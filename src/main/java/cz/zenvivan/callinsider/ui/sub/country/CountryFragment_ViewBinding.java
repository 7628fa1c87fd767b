/*
 * Binds and releases the fragment's country list. The constructor looks up R.id.country_selection
 * as a required ListView. unbind clears both the stored fragment and its list field.
 */
package cz.zenvivan.callinsider.ui.sub.country;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;

public final class CountryFragment_ViewBinding implements Unbinder {
   private CountryFragment fragment;

   public CountryFragment_ViewBinding(CountryFragment target, View source) {
      this.fragment = target;
      target.countryList = Utils.findRequiredViewAsType(source, R.id.country_selection, "field 'countryList'", ListView.class);
   }

   @Override
   public void unbind() {
      CountryFragment target = this.fragment;
      // The first unbind nulls the stored fragment, so any second call throws here instead of
      // clearing again.
      if (this.fragment == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.fragment = null;
         target.countryList = null;
      }
   }
}
