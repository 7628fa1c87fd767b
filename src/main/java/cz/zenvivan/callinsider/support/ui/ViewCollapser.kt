/*
 * Fades the view out over 200 ms. After a 200 ms delay it shrinks the layout height to zero over
 * another 200 ms, then runs the callback.
 */
package cz.zenvivan.callinsider.support.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * Collapse given view and run action
 */
fun View.collapse(action: () -> Unit) {
    animate().setDuration(200)?.alpha(0.0f)?.start()
    val anim = ValueAnimator.ofInt(height, 0).apply {
        interpolator = DecelerateInterpolator()
        // Each frame writes the animated value into the layout params and requests a layout, so
        // the parent reflows around the shrinking view.
        addUpdateListener {
            // Update Height
            val height = it.animatedValue as Int
            val layoutParams = layoutParams
            layoutParams.height = height
            requestLayout()
        }
        // The action runs once, when the collapse has ended.
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = action()
        })
        interpolator = DecelerateInterpolator()
        startDelay = 200
        duration = 200
    }
    anim.start()
}
