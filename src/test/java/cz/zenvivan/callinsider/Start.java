/*
 * Walks through the app screen by screen under Robolectric with native graphics, writing a
 * numbered text dump and a PNG snapshot for each activity started. Each activity is built from the
 * intent the previous one started and given about a second of main-looper time before it is
 * captured. The loop ends when no further activity was started, or after 20 screens. One stub
 * server, given a file in the output folder, stays up across all screens and is stopped at the
 * end.
 */
package cz.zenvivan.callinsider;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.zenvivan.callinsider.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric is the host. It brings up the stub server, starts the
 * manifest's launcher activity the way Android does, follows every activity that one starts, and
 * saves what each screen shows (its visible text and a screenshot) under target/start/.
 * Not a test: surefire runs it only when asked for by name (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        File out = new File("target/start");
        out.mkdirs();
        StubServer server = new StubServer(System.getenv("CI_JNI_KEY"), new File(out, "stub-data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cap of 20 keeps a screen that keeps starting activities from making the loop run
        // forever.
        for (int screen = 1; intent != null && screen <= 20; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, post-create, resume and visible, as
            // a launch on a device would.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // 50 rounds of idling plus a 20 ms sleep give background threads roughly one second to
            // post their results to the main thread.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // E.g. a BlockListActivity reached as the third screen is saved as
            // 03-BlockListActivity.txt and 03-BlockListActivity.png.
            String name = String.format("%02d-%s", screen, type.getSimpleName());
            View root = activity.getWindow().getDecorView();
            try (PrintWriter text = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
                writeText(root, text);
            }
            // A view that has not been laid out has zero size, which createBitmap rejects, so each
            // side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            // Filled with white first, so areas the views leave transparent come out white in the
            // PNG.
            bitmap.eraseColor(Color.WHITE);
            root.draw(new Canvas(bitmap));
            try (OutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("screen " + name + " saved in " + out);
            // Returns the oldest started intent not yet taken, or null, which ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        server.stop();
    }

    private static void writeText(View view, PrintWriter text) {
        // A hidden view is skipped together with all of its children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
