/*
 * Runs the offline-database step without a layout. It creates the account through AccountSetup and
 * then lets IntroNavigator pick the next screen.
 */
package cz.zenvivan.callinsider.ui.intro.offlineDb;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.offlineDb.AccountSetup;
import cz.zenvivan.callinsider.ui.intro.IntroNavigator;

public final class OfflineDbActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context applicationContext = getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
        // Uses the application context, so the account setup holds no reference to this
        // short-lived activity.
        AccountSetup.INSTANCE.createAccount(applicationContext);
        // Only starts after createAccount returns, so the next step sees the account already
        // created.
        new IntroNavigator(this).navigate();
    }
}
