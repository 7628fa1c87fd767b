/*
 * Service that holds one OfflineDbSyncAdapter and hands the system that adapter's binder when
 * bound.
 */
package cz.zenvivan.callinsider.offlineDb;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineDbSyncService extends Service {
    private OfflineDbSyncAdapter syncAdapter;
    /**
     * Guards the creation in onCreate so this service builds its adapter at most once.
     */
    private final Object lock = new Object();

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Returns null when no adapter has been built yet.
        if (this.syncAdapter != null) {
            return this.syncAdapter.getSyncAdapterBinder();
        }
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        synchronized (this.lock) {
            if (this.syncAdapter == null) {
                Context applicationContext = getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
                // Built from the application context, with auto-initialize turned on.
                this.syncAdapter = new OfflineDbSyncAdapter(applicationContext, true);
            }
        }
    }
}
