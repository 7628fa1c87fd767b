/*
 * Runs the app's sync adapter the way the platform does, through the bound service's binder. It
 * checks that one sync copies the stub server's commented numbers into the local cache and that a
 * sync against a stopped server reports an I/O failure. The sync helper builds a fresh service
 * each time, so the two runs share only the stub server, the account and the cache.
 */
package cz.zenvivan.callinsider.offlineDb;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import cz.zenvivan.callinsider.AppTest;
import cz.zenvivan.callinsider.domain.dao.helpers.NumberInfoCacheDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import static org.junit.Assert.assertEquals;

public class OfflineDbSyncTest extends AppTest {

    private static final String AUTHORITY = "cz.zenvivan.callinsider";

    /** Binds the sync service and starts a sync through its binder, as the system's sync manager does. */
    private SyncResult sync(Account account) throws RemoteException {
        // The SyncAdapter action is what makes onBind hand back the adapter's binder.
        IBinder binder = Robolectric.buildService(OfflineDbSyncService.class).create().get()
                .onBind(new Intent("android.content.SyncAdapter"));
        SyncResult[] finished = new SyncResult[1];
        // The binder call is made to look as if it came from the system uid, like a call from the
        // real sync manager.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        ISyncAdapter.Stub.asInterface(binder).startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished[0] = result;
            }
        }, AUTHORITY, account, new Bundle());
        // onFinished arrives from the adapter's own sync thread, so the result is polled rather
        // than read straight away.
        await(() -> finished[0] != null);
        return finished[0];
    }

    @Test
    public void syncStoresTheServersNumbersInTheCacheAndCountsAnUnreachableServer() throws RemoteException {
        agreed("CZ");
        String[] numbers = {"420601111111", "420602222222", "420603333333"};
        for (String number : numbers) {
            server.addComment(number, "Calls every day about a lottery win", 5);
        }
        AccountSetup.INSTANCE.createAccount(app);
        Account account = AccountManager.get(app).getAccountsByType("cz.zenvivan.callinsider.account")[0];
        assertEquals(1, ContentResolver.getIsSyncable(account, AUTHORITY));
        // Setting up the account also marks it syncable, schedules a periodic sync every 259200
        // seconds and requests one sync at once.
        assertEquals(259200L, ContentResolver.getPeriodicSyncs(account, AUTHORITY).get(0).period);
        assertEquals(1, ShadowContentResolver.getStatus(account, AUTHORITY).syncRequests);

        // One update for each of the three numbers that had comments.
        assertEquals(3, sync(account).stats.numUpdates);
        NumberInfoCacheDao cache = new NumberInfoCacheDao(app);
        for (String number : numbers) {
            // as a call log shows it: the national form
            assertEquals(1, cache.getNumberInfo(number.substring(3)).getCountComments());
        }

        server.stop();
        SyncResult failed = sync(account);
        // The unreachable server is counted as one I/O exception, and nothing is written.
        assertEquals(1, failed.stats.numIoExceptions);
        assertEquals(0, failed.stats.numUpdates);
    }
}
