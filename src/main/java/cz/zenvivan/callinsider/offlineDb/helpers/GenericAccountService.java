/*
 * Service that exposes an account authenticator's binder, with a factory that makes accounts named
 * "Call Insider" of a given type.
 */
package cz.zenvivan.callinsider.offlineDb.helpers;

import android.accounts.Account;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GenericAccountService extends Service {
    /**
     * Shared factory; createAccount returns a new Account on each call, all with the same name and
     * differing only by type.
     */
    public static final AccountFactory companion = new AccountFactory(null);
    private OfflineDbAccountAuthenticator accountAuthenticator;

    public static final class AccountFactory {
        private AccountFactory() {
        }

        public AccountFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final Account createAccount(String accountType) {
            Intrinsics.checkParameterIsNotNull(accountType, "accountType");
            return new Account("Call Insider", accountType);
        }
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        // If onCreate has not run, the authenticator is null and this throws a
        // NullPointerException rather than returning a null binder.
        if (this.accountAuthenticator == null) {
            Intrinsics.throwNpe();
        }
        return this.accountAuthenticator.getIBinder();
    }

    @Override // android.app.Service
    public void onCreate() {
        // A new authenticator is made each time the service is created, using this service as its
        // context.
        this.accountAuthenticator = new OfflineDbAccountAuthenticator(this);
    }
}
