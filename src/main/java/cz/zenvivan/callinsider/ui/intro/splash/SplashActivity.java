/*
 * Starts the app without a layout of its own and passes straight to the intro navigator, which
 * picks the first real screen.
 */
package cz.zenvivan.callinsider.ui.intro.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cz.zenvivan.callinsider.ui.intro.IntroNavigator;

public final class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new IntroNavigator(this).navigate();
    }
}
