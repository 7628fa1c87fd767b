/*
 * Holds a fixed table of supported countries keyed by two-letter ISO code and resolves a code to
 * its entry. Each entry is a map with the same five keys: a string resource id under name, the ISO
 * code again under iso, a service address under uri, a word under number and a flag drawable id
 * under image. Lookups go through getCountry, which upper-cases the code and falls back to the US
 * entry, so callers always receive a populated map. The values are typed Any, so readers cast each
 * one to the type its key holds.
 */
package cz.zenvivan.callinsider.domain.country

import com.crashlytics.android.Crashlytics
import cz.zenvivan.callinsider.R

/**
 * Has no instance state; the table and the lookup both live in the companion, so callers use
 * CountryCatalog.countries or CountryCatalog.getCountry without creating an instance.
 */
class CountryCatalog {


    companion object {
        /**
         * Read-only view of the table. The getter returns the same map on every call, and
         * iterating it follows the declaration order below, because mapOf keeps insertion order.
         */
        val countries : Map<String, Map<String, Any>>
            get() = COUNTRIES

        /**
         * Outer keys are upper-case ISO codes, and each one equals the iso value inside its entry.
         * getCountry only matches upper-case keys, so a new entry must use an upper-case code and
         * should carry all five keys to keep the same shape as every other entry. name and image
         * hold Int resource ids, while iso, uri and number hold Strings.
         */
        private val COUNTRIES : Map<String, Map<String, Any>> = mapOf(
            Pair("CZ", mapOf(Pair("name", R.string.czech_republic), Pair("iso", "CZ"), Pair("uri", "http://service-czech.example"), Pair("number", "cislo"), Pair("image", R.drawable.flag_cz_czech_republic))),
            Pair("DE", mapOf(Pair("name", R.string.germany), Pair("iso", "DE"), Pair("uri", "http://service-germany.example"), Pair("number", "nummer"), Pair("image", R.drawable.flag_de_germany))),
            Pair("SK", mapOf(Pair("name", R.string.slovakia), Pair("iso", "SK"), Pair("uri", "http://service-slovakia.example"), Pair("number", "cislo"), Pair("image", R.drawable.flag_sk_slovakia))),
            Pair("AT", mapOf(Pair("name", R.string.austria), Pair("iso", "AT"), Pair("uri", "http://service-austria.example"), Pair("number", "nummer"), Pair("image", R.drawable.flag_at_austria))),
            Pair("CH", mapOf(Pair("name", R.string.switzerland), Pair("iso", "CH"), Pair("uri", "http://service-switzerland.example"), Pair("number", "nummer"), Pair("image", R.drawable.flag_ch_switzerland))),
            Pair("GB", mapOf(Pair("name", R.string.united_kingdom), Pair("iso", "GB"), Pair("uri", "http://service-britain.example"), Pair("number", "number"), Pair("image", R.drawable.flag_uk_united_kingdom))),
            Pair("AU", mapOf(Pair("name", R.string.australia), Pair("iso", "AU"), Pair("uri", "http://service-australia.example"), Pair("number", "number"), Pair("image", R.drawable.flag_au_australia))),
            Pair("IE", mapOf(Pair("name", R.string.ireland), Pair("iso", "IE"), Pair("uri", "http://service-ireland.example"), Pair("number", "number"), Pair("image", R.drawable.flag_ie_ireland))),
            Pair("FR", mapOf(Pair("name", R.string.france), Pair("iso", "FR"), Pair("uri", "http://service-france.example"), Pair("number", "numero"), Pair("image", R.drawable.flag_fr_france))),
            Pair("BE", mapOf(Pair("name", R.string.belgium), Pair("iso", "BE"), Pair("uri", "http://service-belgium.example"), Pair("number", "numero"), Pair("image", R.drawable.flag_be_belgium))),
            Pair("MX", mapOf(Pair("name", R.string.mexico), Pair("iso", "MX"), Pair("uri", "http://service-mexico.example"), Pair("number", "numero"), Pair("image", R.drawable.flag_mx_mexico))),
            Pair("ES", mapOf(Pair("name", R.string.spain), Pair("iso", "ES"), Pair("uri", "http://service-spain.example"), Pair("number", "numero"), Pair("image", R.drawable.flag_es_spain))),
            Pair("PT", mapOf(Pair("name", R.string.portugal), Pair("iso", "PT"), Pair("uri", "http://service-portugal.example"), Pair("number", "numero"), Pair("image", R.drawable.flag_pt_portugal))),
            Pair("BR", mapOf(Pair("name", R.string.brazil), Pair("iso", "BR"), Pair("uri", "http://service-brazil.example"), Pair("number", "numero"), Pair("image", R.drawable.flag_br_brazil))),
            Pair("DK", mapOf(Pair("name", R.string.denmark), Pair("iso", "DK"), Pair("uri", "http://service-denmark.example"), Pair("number", "nummer"), Pair("image", R.drawable.flag_dk_denmark))),
            Pair("NO", mapOf(Pair("name", R.string.norway), Pair("iso", "NO"), Pair("uri", "http://service-norway.example"), Pair("number", "nummer"), Pair("image", R.drawable.flag_no_norway))),
            Pair("SE", mapOf(Pair("name", R.string.sweden), Pair("iso", "SE"), Pair("uri", "http://service-sweden.example"), Pair("number", "nummer"), Pair("image", R.drawable.flag_se_sweden))),
            Pair("RU", mapOf(Pair("name", R.string.russia), Pair("iso", "RU"), Pair("uri", "http://service-russia.example"), Pair("number", "nomer"), Pair("image", R.drawable.flag_ru_russia))),
            Pair("HU", mapOf(Pair("name", R.string.hungary), Pair("iso", "HU"), Pair("uri", "http://service-hungary.example"), Pair("number", "szam"), Pair("image", R.drawable.flag_hu_hungary))),
            Pair("IT", mapOf(Pair("name", R.string.italy), Pair("iso", "IT"), Pair("uri", "http://service-italy.example"), Pair("number", "numero"), Pair("image", R.drawable.flag_it_italy))),
            Pair("NL", mapOf(Pair("name", R.string.netherlands), Pair("iso", "NL"), Pair("uri", "http://service-netherlands.example"), Pair("number", "nummer"), Pair("image", R.drawable.flag_nl_netherlands))),
            Pair("PL", mapOf(Pair("name", R.string.poland), Pair("iso", "PL"), Pair("uri", "http://service-poland.example"), Pair("number", "numer"), Pair("image", R.drawable.flag_pl_poland))),
            Pair("GR", mapOf(Pair("name", R.string.greece), Pair("iso", "GR"), Pair("uri", "http://service-greece.example"), Pair("number", "arithmos"), Pair("image", R.drawable.flag_gr_greece))),
            Pair("FI", mapOf(Pair("name", R.string.finland), Pair("iso", "FI"), Pair("uri", "http://service-finland.example"), Pair("number", "numero"), Pair("image", R.drawable.flag_fi_finland))),
            Pair("NZ", mapOf(Pair("name", R.string.new_zealand), Pair("iso", "NZ"), Pair("uri", "http://service-newzealand.example"), Pair("number", "number"), Pair("image", R.drawable.flag_nz_new_zealand))),
            Pair("CL", mapOf(Pair("name", R.string.chile), Pair("iso", "CL"), Pair("uri", "http://service-chile.example"), Pair("number", "numero"), Pair("image", R.drawable.flag_cl_chile))),
            Pair("VE", mapOf(Pair("name", R.string.venezuela), Pair("iso", "VE"), Pair("uri", "http://service-venezuela.example"), Pair("number", "numero"), Pair("image", R.drawable.flag_ve_venezuela))),
            Pair("CO", mapOf(Pair("name", R.string.colombia), Pair("iso", "CO"), Pair("uri", "http://service-colombia.example"), Pair("number", "numero"), Pair("image", R.drawable.flag_co_colombia))),
            Pair("PE", mapOf(Pair("name", R.string.peru), Pair("iso", "PE"), Pair("uri", "http://service-peru.example"), Pair("number", "numero"), Pair("image", R.drawable.flag_pe_peru))),
            Pair("US", mapOf(Pair("name", R.string.united_states), Pair("iso", "US"), Pair("uri", "http://service-unitedstates.example"), Pair("number", "number"), Pair("image", R.drawable.flag_us_united_states))),
            Pair("TR", mapOf(Pair("name", R.string.turkey), Pair("iso", "TR"), Pair("uri", "http://service-turkey.example"), Pair("number", "numara"), Pair("image", R.drawable.flag_tr_turkey))),
            Pair("RO", mapOf(Pair("name", R.string.romania), Pair("iso", "RO"), Pair("uri", "http://service-romania.example"), Pair("number", "numarul"), Pair("image", R.drawable.flag_ro_romania))),
            Pair("UA", mapOf(Pair("name", R.string.ukraine), Pair("iso", "UA"), Pair("uri", "http://service-ukraine.example"), Pair("number", "nomer"), Pair("image", R.drawable.flag_ua_ukraine))),
            Pair("IN", mapOf(Pair("name", R.string.india), Pair("iso", "IN"), Pair("uri", "http://service-india.example"), Pair("number", "number"), Pair("image", R.drawable.flag_in_india)))
        )

        /**
         * Returns the entry for a code given in any letter case. For example, "de" is upper-cased
         * to "DE" and yields the Germany entry, while "xx" becomes "XX", has no entry, is logged
         * and yields the US entry instead.
         */
        fun getCountry(iso: String) : Map<String, Any> {
            // uppercase() is locale-independent, so the match does not depend on the device
            // language.
            var country = countries.get(iso.uppercase())

            // Unknown codes fall back to the US entry
            if (country == null) {
                // The miss is only recorded in the Crashlytics log and is not thrown, so the
                // caller carries on with the fallback entry.
                Crashlytics.log("Error while getting ISO from CountryFile -> " + iso.toUpperCase())
                // The cast turns the nullable lookup into a non-null map. It relies on the US key
                // staying in the table, since without that entry this cast would throw.
                country = countries.get("US") as Map<String, Any>
            }

            // country is non-null here, holding either the matched entry or the US entry, so
            // callers never need a null check on the result.
            return country
        }
    }






}
