package cz.zenvivan.callinsider.offlineDb;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * Hosts the single sync adapter that the platform binds to for offline database syncs.
 */
public final class OfflineDbSyncService extends Service {
    private OfflineDbSyncAdapter syncAdapter;
    private final Object lock = new Object();

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // onBind returns null if the adapter has not been built yet.
        OfflineDbSyncAdapter offlineDbSyncAdapter = this.syncAdapter;
        if (offlineDbSyncAdapter != null) {
            return offlineDbSyncAdapter.getSyncAdapterBinder();
        }
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        // The lock and the null check make sure onCreate builds at most one adapter per service
        // instance.
        synchronized (this.lock) {
            if (this.syncAdapter == null) {
                Object properties = OfflineDbSyncAdapter.countrySelectedProperties;
                Context applicationContext = getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull((Object) applicationContext, "applicationContext");
                this.syncAdapter = new OfflineDbSyncAdapter(applicationContext, true);
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
