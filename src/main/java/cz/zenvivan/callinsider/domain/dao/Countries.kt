/*
 * Looks up country entries in CountryCatalog by ISO code to give a localized name, the service uri
 * and a number-lookup path. It also returns every catalog country sorted by localized name, with
 * the country saved in the "country_selected_v1" preference placed first. Each catalog entry is a
 * map whose "name" value is a string resource id, and whose "uri" and "number" values are strings.
 */
package cz.zenvivan.callinsider.domain.dao

import android.content.Context
import cz.zenvivan.callinsider.domain.country.CountryCatalog
import cz.zenvivan.callinsider.support.preference.PreferencesKt.createStringPreference
import java.text.Collator
import java.util.Locale

class Countries {

    companion object {

        fun getLocalizedName(context: Context?, iso: String): String? {
            // Returns null when context is null; otherwise the entry's "name" value is cast to Int
            // and resolved as a string resource.
            return context?.getString(CountryCatalog.getCountry(iso)["name"] as Int)
        }

        fun getUri(iso: String): String {
            return CountryCatalog.getCountry(iso)["uri"] as String
        }

        fun sortedCountries(context: Context?): ArrayList<Map<String, Any>> {
            // An empty default means no country has been chosen, so no entry is pinned and the
            // list is purely alphabetical.
            val countryActive by createStringPreference(context, "country_selected_v1", "")
            val collator = Collator.getInstance(Locale.getDefault())
            return CountryCatalog.countries.map { x -> x.value }
                .sortedWith(Comparator { o1, o2 ->
                    val name1 = context?.getString(o1["name"] as Int)
                    val name2 = context?.getString(o2["name"] as Int)

                    // The selected country is always sorted first
                    if (countryActive != null && countryActive!!.isNotBlank() && name1 == getLocalizedName(context, countryActive!!)) {
                        Integer.MIN_VALUE
                    } else if (countryActive != null && countryActive!!.isNotBlank() && name2 == getLocalizedName(
                            context,
                            countryActive!!
                        )
                    ) {
                        Integer.MAX_VALUE
                    } else {
                        // Collator orders names by the rules of the device's default locale rather
                        // than by raw character codes.
                        collator.compare(name1, name2)
                    }
                })
                .toCollection(ArrayList())
        }

        fun buildNumberPath(iso: String): String {
            return (CountryCatalog.getCountry(iso)["uri"] as String).replace("rest", "www") + "/" + (CountryCatalog.getCountry(iso)["number"] as String) + "/"
        }
    }

}
