/*
 * Swaps an ImageView's picture with a flip. The view turns edge-on about its vertical axis, the
 * new drawable is set, and then it turns back, taking 150 ms each way.
 */
package cz.zenvivan.callinsider.support.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class ImageViewKt {

    public static final ViewPropertyAnimator animateImageResource(final ImageView imageView, int resId) {
        Drawable drawable = imageView.getContext().getDrawable(resId);
        // A null drawable becomes a NullPointerException here, before any animation starts.
        if (drawable == null) {
            Intrinsics.throwNpe();
        }
        return animateImageDrawable(imageView, drawable);
    }

    public static final ViewPropertyAnimator animateImageDrawable(final ImageView imageView, final Drawable newImageDrawable) {
        Intrinsics.checkParameterIsNotNull(newImageDrawable, "newImageDrawable");

        // flips the view halfway, swaps the image and flips it back
        ViewPropertyAnimator animator = imageView.animate().setDuration(150L).rotationY(90.0F).withEndAction(new Runnable() {
            @Override
            public final void run() {
                // At 90 degrees the view is edge-on, so the swap is not visible.
                imageView.setImageDrawable(newImageDrawable);
                imageView.animate().setDuration(150L).rotationY(0.0F);

            }
        });
        Intrinsics.checkExpressionValueIsNotNull(animator, "this.animate()\n         \u2026onY(0f)\n                }");
        // The returned animator drives only the first half; the turn back is a separate animation
        // started in the end action.
        return animator;
    }
}
