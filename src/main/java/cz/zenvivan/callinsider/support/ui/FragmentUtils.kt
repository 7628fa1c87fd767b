package cz.zenvivan.callinsider.support.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.crashlytics.android.Crashlytics
import com.google.android.material.snackbar.Snackbar

/**
 * Return generic view
 */
fun inflateView(layout: Int, inflater: LayoutInflater?, container: ViewGroup?) = inflater?.inflate(layout, container, false)
        as View

/**
 * Return view inflated into Fragment
 */
fun Fragment.inflateIntoFragment(@LayoutRes layout: Int): View? {
    // Null when the fragment is not attached to an activity.
    if (activity == null) return null
    val inflater = LayoutInflater.from(activity)
    // The fragment's view gives layout params but is not attached to; it must already exist and be
    // a ViewGroup.
    return inflater.inflate(layout, view as ViewGroup, false)
}

/**
 * Returns root ViewGroup for Fragment
 */
fun Fragment.getRootGroup() = view as ViewGroup

/**
 * Query it for PHONE_NUMBER value
 */
fun Fragment.queryPhoneNumber(data: Intent?): String? {
    var phoneNumber: String? = null
    try {
        val cResolver = activity?.contentResolver
        val cursor = cResolver?.query(
                data?.data,
                arrayOf("data1"),
                null,
                null, null
        )
        // Reads data1 from the first row only. An empty result or any query failure is logged and
        // yields null; the cursor is closed either way.
        cursor?.use {
            it.moveToFirst()
            phoneNumber = it.getString(it.getColumnIndex("data1"))
        }
    } catch (exception: Exception) {
        Crashlytics.logException(exception)
    }
    return phoneNumber
}

/**
 * Show snackbar with given text
 */
fun Fragment.showSnackbar(text: String) =
        Snackbar.make(view as ViewGroup, text, Snackbar.LENGTH_LONG).show()

/**
 * Get data from Activity Intent extra
 */
fun Fragment.getIntentExtra(key: String) = activity?.intent?.getStringExtra(key).toString()

/**
 * Show snackbar with given resource id
 */
fun Fragment.showSnackbar(@StringRes textRes: Int) =
        Snackbar.make(view as ViewGroup, getString(textRes), Snackbar.LENGTH_LONG).show()
