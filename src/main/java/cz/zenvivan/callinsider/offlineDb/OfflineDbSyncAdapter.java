/*
 * Runs a sync that fetches the offline number list from the REST source and writes each record
 * into the local number cache, counting the outcome in the SyncResult. It returns at once while
 * the stored country preference is blank. The fetch blocks the sync thread until the list arrives
 * or fails, and a failure is counted as one IO exception rather than thrown.
 */
package cz.zenvivan.callinsider.offlineDb;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import java.util.Collections;

import cz.zenvivan.callinsider.domain.dao.DaoFactory;
import cz.zenvivan.callinsider.domain.dao.helpers.NumberInfoCacheDao;
import cz.zenvivan.callinsider.domain.model.NumberInfo;
import cz.zenvivan.callinsider.support.preference.PrefsDelegate;
import cz.zenvivan.callinsider.support.preference.PreferencesKt;

import java.util.List;

public final class OfflineDbSyncAdapter extends AbstractThreadedSyncAdapter {
    /**
     * Property descriptor that the preference delegate is given when countrySelected is read; it
     * holds one entry, at index 0.
     */
    static final KProperty[] countrySelectedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OfflineDbSyncAdapter.class), "countrySelected", "getCountrySelected()Ljava/lang/String;"))};
    private final PrefsDelegate countrySelectedPref;

    public OfflineDbSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Backed by the "country_selected_v1" string preference with an empty default, so until a
        // country is stored every sync returns early.
        this.countrySelectedPref = PreferencesKt.createStringPreference(context, "country_selected_v1", "");
    }

    /**
     * Reads the preference on each call, so a country stored later takes effect at the next sync.
     */
    public final String getCountrySelected() {
        return (String) this.countrySelectedPref.getValue(this, countrySelectedProperties[0]);
    }

    @Override // android.content.AbstractThreadedSyncAdapter
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Intrinsics.checkParameterIsNotNull(syncResult, "syncResult");
        CharSequence countrySelected = getCountrySelected();
        // Nothing to sync until a country is selected.
        if (countrySelected == null || StringsKt.isBlank(countrySelected)) {
            return;
        }
        // Only the callbacks update the stats. Each saved record adds one to numUpdates, and an
        // error adds one to numIoExceptions. The sync waits for them, so the stats are set on return.
        DaoFactory.Companion.createRepository(getContext()).getRestDao().getOfflineData().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnSuccess(new Consumer<List<NumberInfo>>() {
            @Override
            public final void accept(List<NumberInfo> list) {
                // A new cache DAO is made per record. If a save throws, the error reaches
                // doOnError, and the records saved before it keep their counts: with 3 records
                // where the second save throws, numUpdates ends at 1 and numIoExceptions at 1.
                for (NumberInfo numberInfo : list) {
                    new NumberInfoCacheDao(OfflineDbSyncAdapter.this.getContext()).updateNumberInfo(numberInfo);
                    syncResult.stats.numUpdates += 1L;
                }
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                syncResult.stats.numIoExceptions += 1L;
            }
        }).onErrorReturnItem(Collections.<NumberInfo>emptyList()).blockingGet();
    }
}
