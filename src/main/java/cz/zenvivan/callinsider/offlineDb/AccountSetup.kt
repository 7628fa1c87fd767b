/*
 * Registers the app's sync account and, only when it is newly added, makes it syncable, turns on
 * automatic sync, schedules a periodic sync and requests an immediate one. Both methods build the
 * account from the same name and target the same authority string. Any exception is sent to
 * Crashlytics instead of propagating.
 */
package cz.zenvivan.callinsider.offlineDb

import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import com.crashlytics.android.Crashlytics
import cz.zenvivan.callinsider.offlineDb.helpers.GenericAccountService

object AccountSetup {

    /**
     * Force DB sync immediately
     */
    private fun requestExpeditedSync() {
        // The manual and expedited extras make the sync framework run this request now instead of
        // on its own schedule.
        val bundle = Bundle().apply {
            putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
            putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        }

        ContentResolver.requestSync(
                GenericAccountService.companion.createAccount("cz.zenvivan.callinsider.account"), "cz.zenvivan.callinsider", bundle)
    }

    /**
     * Create Cal Insider account
     */
    fun createAccount(context: Context) {
            try {
                val account = GenericAccountService.companion.createAccount("cz.zenvivan.callinsider.account")
                val accMgr: AccountManager = context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
                // addAccountExplicitly returns false when the account already exists, so the sync
                // settings below are applied only on first creation.
                if (accMgr.addAccountExplicitly(account, null, null)) {
                    ContentResolver.setIsSyncable(account, "cz.zenvivan.callinsider", 1)
                    ContentResolver.setSyncAutomatically(account, "cz.zenvivan.callinsider", true)
                    // The period is given in seconds, so 259200 repeats the sync every 72 hours.
                    ContentResolver.addPeriodicSync(
                            account,
                            "cz.zenvivan.callinsider",
                            Bundle(),
                            259200L
                    )
                    // Request first, immediate sync
                    requestExpeditedSync()
                }
            } catch (e: Exception) {
                Crashlytics.logException(e)
            }
    }

}
