/*
 * Activity helpers for inflating a layout without a parent and for tinting the status bar from a
 * color given as a resource.
 */
package cz.zenvivan.callinsider.support.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityKt {
    public static final View inflateLayout(Activity activity, int id) {
        // With no root and attachToRoot false, the view comes back detached, and the caller must
        // add it, for example through setContentView.
        View view = LayoutInflater.from(activity).inflate(id, null, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(this).inflate(id, null, false)");
        return view;
    }

    public static final void setStatusBarColorRes(Activity activity, int colorRes) {
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // that flag is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        Window window = activity.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        // The resource's string value is parsed, so it must read like "#RRGGBB"; any other form
        // makes parseColor throw.
        window.setStatusBarColor(Color.parseColor(activity.getString(colorRes)));
    }
}
