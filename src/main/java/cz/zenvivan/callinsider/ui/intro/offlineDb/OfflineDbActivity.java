package cz.zenvivan.callinsider.ui.intro.offlineDb;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.offlineDb.AccountSetup;
import cz.zenvivan.callinsider.ui.intro.IntroNavigator;

/**
 * Has no layout of its own. It creates the account with the application context, then moves
 * straight on to the next intro step.
 */
public final class OfflineDbActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AccountSetup accountSetup = AccountSetup.INSTANCE;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) applicationContext, "applicationContext");
        accountSetup.createAccount(applicationContext);
        new IntroNavigator((Activity) this).navigate();
    }
}
