/*
 * Activity extensions that show a long snackbar and bind the layout's R.id.toolbar as the support
 * action bar. setupToolbar also adds an up arrow whose click finishes the activity.
 */
package cz.zenvivan.callinsider.support.ui

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import cz.zenvivan.callinsider.R

fun AppCompatActivity.showSnackbar(@StringRes resId: Int) {
    // The snackbar is anchored to the first child of the content frame, the activity's inflated
    // layout root, which must be a ViewGroup or the cast throws.
    val view = findViewById<View>(android.R.id.content)
    ((view as? ViewGroup)?.getChildAt(0) as ViewGroup).let {
        Snackbar.make(it, getString(resId), Snackbar.LENGTH_LONG).show()
    }
}

/**
 * Set toolbar
 */
fun AppCompatActivity.setToolbarTitle(title: String) {
    findViewById<Toolbar>(R.id.toolbar).also {
        it.title = title
        setSupportActionBar(it)
    }
}

/**
 * Set toolbar for Settings
 */
fun AppCompatActivity.setupToolbar(title: String) {
    findViewById<Toolbar>(R.id.toolbar).also {
        it.title = title
        setSupportActionBar(it)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        it.setNavigationOnClickListener { finish() }
    }
}
