/*
 * Formats a millisecond timestamp with a DateFormat pattern in the device's default time zone and
 * locale, then upper-cases the result.
 */
package cz.zenvivan.callinsider.support.ui

import android.text.format.DateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Format date with desired pattern
 */
fun formatDate(timestamp: Long, pattern: String): String {
    val cal = Calendar.getInstance(Locale.getDefault())
    cal.timeInMillis = timestamp
    return DateFormat.format(pattern, cal).toString().toUpperCase()
}
