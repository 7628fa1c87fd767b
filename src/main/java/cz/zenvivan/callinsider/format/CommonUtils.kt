/*
 * Stateless helpers shared across the app for phone-number cleanup and formatting, hashing,
 * intents, the clipboard and small view tasks. The two formatting entry points funnel into one
 * private function. It reads the user's chosen country from preferences, lets libphonenumber parse
 * and reformat the number, and returns the input untouched on any failure. Both signature
 * functions share one hex encoder. The view helpers act only on the views and contexts passed in
 * and keep no state between calls.
 */
package cz.zenvivan.callinsider.format

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import cz.zenvivan.callinsider.support.preference.PreferencesKt.createStringPreference
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Keeps only the digits 0-9 and '+', e.g. "+420 601-234" becomes "+420601234".
 */
fun String.keepDigitsAndPlus(): String = filter { it in '0'..'9' || it == '+' }

/**
 * Unlike keepDigitsAndPlus, this also drops '+', e.g. "+420 601" becomes "420601".
 */
fun keepDigitsOnly(value: String): String = value.filter { it in '0'..'9' }

/**
 * Parses the number for the selected country and formats it, or returns it unchanged when it
 * cannot be parsed.
 */
private fun formatWithCountry(context: Context?, number: String, format: PhoneNumberUtil.PhoneNumberFormat): String {
    // Read on every call, so a country changed in settings applies to the next format. The country
    // is the default region libphonenumber uses for numbers written without a leading '+'.
    val countrySelected by createStringPreference(context, "country_selected_v1", "")
    return try {
        val phoneUtil = PhoneNumberUtil.createInstance(context)
        // E.g. with country "CZ", "601 234 567" parses as a Czech number, while a number with its
        // own '+' prefix keeps its own country whatever the setting.
        phoneUtil.format(phoneUtil.parse(number, countrySelected), format)
    } catch (ex: Exception) {
        // Any exception from parsing or formatting ends here, so callers always get a string back.
        number
    }
}

/**
 * Readable international form, e.g. "+420 601 234 567".
 */
fun formatPhoneNumber(context: Context?, number: String): String =
    formatWithCountry(context, number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)

/**
 * E.164 form, e.g. "+420601234567", the key of the number info cache.
 */
fun formatPhoneNumberE164(context: Context?, number: String): String =
    formatWithCountry(context, number, PhoneNumberUtil.PhoneNumberFormat.E164)

/**
 * Each byte becomes two lowercase hex digits. Java's formatter treats a negative Byte as unsigned,
 * so -1 gives "ff" and 10 gives "0a", and a 32-byte digest yields 64 characters.
 */
private fun toHex(bytes: ByteArray): String = bytes.joinToString("") { String.format("%02x", it) }

/**
 * Lowercase hex SHA-256 of the key.
 */
fun generateSignature(key: String): String =
    toHex(MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8)))

/**
 * Lowercase hex HMAC-SHA256 of value, keyed with key.
 */
fun generateSignatureWithKey(value: String, key: String): String {
    val mac = Mac.getInstance("HmacSHA256")
    // The key and the message are both UTF-8 encoded, so the same strings give the same signature
    // whatever the device's default charset is.
    mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256"))
    return toHex(mac.doFinal(value.toByteArray(Charsets.UTF_8)))
}

fun htmlToSpanned(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * Overlay permission; granted at install before Android M, never without a context.
 */
fun canDrawOverlays(context: Context?): Boolean = when {
    context == null -> false
    // From Android M on, the permission is a setting the user can toggle at any time, so it is
    // checked on every call.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> Settings.canDrawOverlays(context)
    else -> true
}

/**
 * Chooser for sharing the text as plain text, titled with title.
 */
fun createShareIntent(title: String, text: String): Intent =
    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), title)

fun createViewIntent(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

fun createEmailIntent(): Intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:info@exampleapp.example"))

fun copyToClipboard(context: Context, label: String, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
}

/**
 * Short toast shown just above the view, as a tooltip for its long press.
 */
fun showToastNearView(context: Context, view: View, @StringRes textRes: Int) {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    val toast = Toast.makeText(context, textRes, Toast.LENGTH_SHORT)
    // Anchors the toast to the screen's top-left corner, then offsets it to the view's x position
    // and one view height above the view's top. E.g. a view at y 800 with height 120 puts the
    // toast at y 680.
    toast.setGravity(Gravity.TOP or Gravity.START, location[0], location[1] - view.height)
    toast.show()
}

/**
 * Background colour animation of the view between two colour resources; the caller starts it.
 */
fun animateRowColor(context: Context?, view: View, @ColorRes from: Int, @ColorRes to: Int, duration: Long): ValueAnimator {
    // The given context is used only to resolve the colours, and the view's own context takes its
    // place when it is null.
    val colors = context ?: view.context
    val animator = ValueAnimator.ofObject(ArgbEvaluator(), ContextCompat.getColor(colors, from), ContextCompat.getColor(colors, to))
    animator.duration = duration
    // ArgbEvaluator interpolates each colour channel separately, and every frame repaints the
    // view's background with the resulting Int colour.
    animator.addUpdateListener { view.setBackgroundColor(it.animatedValue as Int) }
    return animator
}

/**
 * Reuses convertView, else inflates the layout into parent's params; null without a context.
 */
fun Context?.getOrInflateView(convertView: View?, parent: ViewGroup?, @LayoutRes layout: Int): View? =
    convertView ?: this?.let { LayoutInflater.from(it).inflate(layout, parent, false) }

fun showKeyboard(context: Context?, editText: EditText) {
    // Focus is requested even without a context, in which case no keyboard is shown.
    editText.requestFocus()
    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Sets each view's text, e.g. showTextPairs(title to "a", body to "b").
 */
fun showTextPairs(vararg pairs: Pair<TextView, CharSequence?>) {
    // A null text leaves the TextView empty.
    for ((view, text) in pairs) {
        view.text = text
    }
}
