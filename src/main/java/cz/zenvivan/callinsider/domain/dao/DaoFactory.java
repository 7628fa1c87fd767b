package cz.zenvivan.callinsider.domain.dao;

import android.content.Context;

import b.f.b.g;
import b.f.b.j;
import b.f.b.t;
import b.f.b.w;
import b.h.h;
import b.i_2;

import cz.zenvivan.callinsider.domain.dao.helpers.NumberInfoRepository;
import cz.zenvivan.callinsider.domain.dao.helpers.NumberInfoRestDao;
import cz.zenvivan.callinsider.domain.rest.NumberInfoApi;
import cz.zenvivan.callinsider.support.preference.PrefsDelegate;
import cz.zenvivan.callinsider.support.preference.PreferencesKt;

import e.f_2;
import e.s;

import okhttp3.u;
import okhttp3.x;

public final class DaoFactory {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        /**
         * Only serves as the property key for reading the country preference.
         */
        static final h[] propertyRefs = new h[]{(h) w.a(new t(w.a(Companion.class), "countrySelected", "<v#0>"))};

        private Companion() {
        }

        public Companion(g gVar) {
            this();
        }

        /**
         * Each call builds a new API client, REST DAO, cache DAO and repository.
         */
        public final NumberInfoRepository createRepository(Context context) {
            return new NumberInfoRepository(context, new NumberInfoRestDao(createApi(context)));
        }

        /**
         * The base URL comes from the "country_selected_v1" preference, which defaults to "". The
         * preference is read on every call, so changing the country only affects clients built
         * afterwards.
         */
        private final NumberInfoApi createApi(Context context) {
            String str;
            PrefsDelegate<String> countrySelected$delegate = PreferencesKt.createStringPreference(context, "country_selected_v1", "");
            h property = propertyRefs[0];
            s.a_2 builder = new s.a_2();
            // The "test" country points the client at the test server.
            boolean isTest = j.a((Object) (String) countrySelected$delegate.getValue(null, property), (Object) "test");
            if (isTest) {
                str = "http://test-api.example";
            } else {
                if (isTest) {
                    throw new i_2();
                }
                Countries.CountryLookup countryLookup = Countries.lookup;
                String str2 = countrySelected$delegate.getValue(null, property);
                // A null stored value is looked up as "".
                str = countryLookup.getUri(str2 == null ? "" : str2);
            }
            // Responses are parsed into the API's model types, calls return Rx streams, and the
            // HTTP client logs at BODY level.
            Object create = builder.a(str).a((f_2.a_2) e.b.a.a_2.a(new com.google.a.g().a().b())).a((e.c_2.a_2) e.a.a.h.a())
                    .a(new x.a_2().a((u) new okhttp3.a.a_2().a(okhttp3.a.a_2.a_3.BODY)).a()).a()
                    .a(NumberInfoApi.class);
            j.a(create, "Retrofit.Builder()\n     …mberInfoRest::class.java)");
            return (NumberInfoApi) create;
        }
    }

}
