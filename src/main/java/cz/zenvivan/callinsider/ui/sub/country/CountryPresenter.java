/*
 * Keeps the chosen country in the string preference "country_selected_v1", whose default is empty.
 * getCountrySelected and setCountrySelected read and write it through the delegate. selectCountry
 * stores a new non-blank code, clears the repository cache and then closes the fragment.
 */
package cz.zenvivan.callinsider.ui.sub.country;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import cz.zenvivan.callinsider.domain.dao.DaoFactory;
import cz.zenvivan.callinsider.support.preference.PrefsDelegate;
import cz.zenvivan.callinsider.support.preference.PreferencesKt;
import cz.zenvivan.callinsider.ui.mvp.Presenter;

public final class CountryPresenter extends Presenter {
   /**
    * The single property reference identifies countrySelected to the delegate, and index 0 is used
    * for both get and set.
    */
   static final KProperty[] propertyRefs = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CountryPresenter.class), "countrySelected", "getCountrySelected()Ljava/lang/String;"))};
   private final PrefsDelegate preferences;
   private final CountryFragment fragment;

   public final String getCountrySelected() {
      return (String)this.preferences.getValue(this, propertyRefs[0]);
   }

   public final void setCountrySelected(String value) {
      this.preferences.setValue(this, propertyRefs[0], value);
   }

   public final void selectCountry(String iso) {
      // A blank code, or one equal to the stored value, skips both the save and the cache clear.
      // For example, picking "DE" while "DE" is stored only closes the screen.
      if (!StringsKt.isBlank(iso) && !iso.equals(this.getCountrySelected())) {
         this.setCountrySelected(iso);
         DaoFactory.Companion.createRepository(this.fragment.getContext()).clearCache();
      }

      // Runs on every call, so any selection, even an unchanged one, ends the screen with the
      // fragment's result.
      this.fragment.close();
   }

   public CountryPresenter(CountryFragment frag) {
      super(frag);
      this.fragment = frag;
      this.preferences = PreferencesKt.createStringPreference(this.fragment.getContext(), "country_selected_v1", "");
   }
}
