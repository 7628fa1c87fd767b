/*
 * Shared fixture for the Robolectric tests. Before each test it starts a StubServer and points the
 * JVM's HTTP proxy properties at it, and after each test it drains the main looper and stops the
 * server. Subclasses get helpers that seed the app's shared preferences, grant permissions on the
 * shadow application and poll asynchronous results by idling the main looper again and again.
 */
package cz.zenvivan.callinsider;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import cz.zenvivan.callinsider.stubserver.StubServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test gets the stub REST server on loopback, reached the way a run
 * reaches it (the JVM's HTTP proxy setting), with the key of this machine (CI_JNI_KEY).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = new StubServer(System.getenv("CI_JNI_KEY"), null);
        // The proxy property below points at the port the server reports, so each test's requests
        // reach that test's own server instance.
        int port = server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopServer() {
        // what a failed test left posted runs now (e.g. ButterKnife re-enabling clicks)
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("cz.zenvivan.callinsider", Context.MODE_PRIVATE);
    }

    /** A user who agreed to the policy and chose a country. */
    protected void agreed(String country) {
        // commit writes synchronously, so the values are in place before the code under test reads
        // them.
        prefs().edit().putBoolean("policy_agreed", true).putString("country_selected_v1", country).commit();
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /** Runs the main looper until the condition holds (network and database work runs on other threads). */
    protected void await(BooleanSupplier condition) {
        // The deadline is ten seconds from the call. After it passes, the assertion fails with
        // "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs the callbacks that background work has posted, so the condition is
            // checked against an up-to-date main thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
