/*
 * Detects the device's country from the SIM, then from the mobile network, and saves it only if
 * CountryCatalog lists the code. It saves under the same preference key that CallBlocker reads as
 * its default region for parsing numbers.
 */
package cz.zenvivan.callinsider.block

import android.content.Context
import android.telephony.TelephonyManager
import com.crashlytics.android.Crashlytics
import cz.zenvivan.callinsider.domain.country.CountryCatalog
import cz.zenvivan.callinsider.support.preference.PreferencesKt.createStringPreference

class CountryResolver(private val context: Context) {

    private val countryPref = createStringPreference(context, "country_selected_v1", "")
    /**
     * The setter is renamed on the JVM because the generated setCountrySelected(String) would
     * clash with the public function of the same name.
     */
    @set:JvmName("storeCountrySelected") private var countrySelected: String by countryPref

    private fun detectCountryCode(): String? {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountry = tm.simCountryIso
            if (simCountry != null && simCountry.length == 2) {
                return simCountry.uppercase()
            }
            // The network country is skipped on CDMA phones; any failure is logged and the method
            // returns null.
            if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                val networkCountry = tm.networkCountryIso
                if (networkCountry != null && networkCountry.length == 2) {
                    return networkCountry.uppercase()
                }
            }
        } catch (ex: Exception) {
            Crashlytics.logException(ex)
        }
        return null
    }

    /**
     * Returns false and leaves the stored country untouched when no two-letter code is found or
     * the catalog lacks it.
     */
    fun detectAndSaveCountry(): Boolean {
        val countryCode = detectCountryCode()
        if (countryCode != null && CountryCatalog.countries.containsKey(countryCode)) {
            setCountrySelected(countryCode)
            return true
        }
        return false
    }

    fun setCountrySelected(countryCode: String) {
        countrySelected = countryCode
    }
}
