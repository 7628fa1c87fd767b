/*
 * Builds the NumberInfoRepository used for number lookups, wiring a Retrofit client for
 * NumberInfoApi whose base URL comes from the selected-country preference. Each createRepository
 * call reads the preference again and builds a fresh Retrofit instance and OkHttp client, so a
 * changed country takes effect only for repositories created afterwards.
 */
package cz.zenvivan.callinsider.domain.dao;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import cz.zenvivan.callinsider.domain.dao.helpers.NumberInfoRepository;
import cz.zenvivan.callinsider.domain.dao.helpers.NumberInfoRestDao;
import cz.zenvivan.callinsider.domain.rest.NumberInfoApi;
import cz.zenvivan.callinsider.support.preference.PrefsDelegate;
import cz.zenvivan.callinsider.support.preference.PreferencesKt;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class DaoFactory {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        /**
         * Property reference handed to the preference delegate's getValue in createApi; only index
         * 0 is used.
         */
        static final KProperty[] propertyRefs = new KProperty[]{Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(Companion.class), "countrySelected", "<v#0>"))};

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final NumberInfoRepository createRepository(Context context) {
            return new NumberInfoRepository(context, new NumberInfoRestDao(createApi(context)));
        }

        private final NumberInfoApi createApi(Context context) {
            String baseUrl;
            // The preference defaults to an empty string when nothing was saved.
            PrefsDelegate<String> countrySelectedPref = PreferencesKt.createStringPreference(context, "country_selected_v1", "");
            KProperty property = propertyRefs[0];
            Retrofit.Builder builder = new Retrofit.Builder();
            // The "test" country points the client at the test server.
            boolean isTest = Intrinsics.areEqual(countrySelectedPref.getValue(null, property), "test");
            if (isTest) {
                baseUrl = "http://test-api.example";
            } else {
                String countrySelected = countrySelectedPref.getValue(null, property);
                // A null from the delegate becomes an empty string before the Countries lookup.
                baseUrl = Countries.Companion.getUri(countrySelected == null ? "" : countrySelected);
            }
            // Gson is lenient, and the RxJava2 adapter lets the interface return Single. The
            // logging interceptor at BODY level logs full request and response bodies.
            NumberInfoApi api = builder.baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create())).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient.Builder().addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)).build()).build()
                    .create(NumberInfoApi.class);
            // Throws if Retrofit's create returned null, so a caller never receives a null API.
            Intrinsics.checkExpressionValueIsNotNull(api, "Retrofit.Builder()\n     …mberInfoRest::class.java)");
            return api;
        }
    }

}
