package cz.zenvivan.callinsider.offlineDb;

import a.c.d.d_2;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import b.f.b.j;
import b.f.b.v;
import b.f.b.w;
import b.h.h;
import b.j.g;

import cz.zenvivan.callinsider.domain.dao.DaoFactory;
import cz.zenvivan.callinsider.domain.dao.helpers.NumberInfoCacheDao;
import cz.zenvivan.callinsider.domain.model.NumberInfo;
import cz.zenvivan.callinsider.support.preference.PrefsDelegate;
import cz.zenvivan.callinsider.support.preference.PreferencesKt;

import java.util.List;

/**
 * On each platform sync, copies every stored NumberInfo into the cache DAO and reports progress
 * through syncResult.
 */
public final class OfflineDbSyncAdapter extends AbstractThreadedSyncAdapter {
    static final h[] countrySelectedProperties = {(h) w.a(new v(w.a(OfflineDbSyncAdapter.class), "countrySelected", "getCountrySelected()Ljava/lang/String;"))};
    private final PrefsDelegate countrySelectedPref;

    public OfflineDbSyncAdapter(Context context, boolean z) {
        super(context, z);
        j.b(context, "context");
        // The preference key must stay "country_selected_v1". A different key would not find the
        // stored selection, and syncs would stop.
        this.countrySelectedPref = PreferencesKt.createStringPreference(context, "country_selected_v1", "");
    }

    public final String getCountrySelected() {
        return (String) this.countrySelectedPref.getValue(this, countrySelectedProperties[0]);
    }

    @Override // android.content.AbstractThreadedSyncAdapter
    public void onPerformSync(Account account, Bundle bundle, String str, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        j.b(syncResult, "syncResult");
        CharSequence countrySelected = getCountrySelected();
        // Nothing to sync until a country is selected.
        if (countrySelected == null || g.a(countrySelected)) {
            return;
        }
        DaoFactory.Companion companion = DaoFactory.Companion;
        // Only the callbacks update the stats. Each saved record adds one to numUpdates, and an
        // error adds one to numIoExceptions.
        companion.getInstance(getContext()).numberInfoDao().loadAll().b(a.c.h.a_2.b()).a(a.c.h.a_2.b()).a(new d_2<List<NumberInfo>>() {
            @Override
            public final void a(List<NumberInfo> list) {
                // An empty list saves nothing and leaves numUpdates unchanged.
                for (NumberInfo numberInfo : list) {
                    new NumberInfoCacheDao(OfflineDbSyncAdapter.this.getContext()).save(numberInfo);
                    syncResult.stats.numUpdates += 1L;
                }
            }
        }, new d_2<Throwable>() {
            @Override
            public final void a(Throwable error) {
                syncResult.stats.numIoExceptions += 1L;
            }
        });
    }
}
