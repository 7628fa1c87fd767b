/*
 * Starts the Stetho debugging bridge with its default settings when the application process is
 * created.
 */
package cz.zenvivan.callinsider;

import android.app.Application;

import com.facebook.stetho.Stetho;

/**
 * Main app instance.
 */
public final class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Stetho.initializeWithDefaults(this);
    }

}
