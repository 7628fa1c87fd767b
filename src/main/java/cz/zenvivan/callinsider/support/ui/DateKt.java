/*
 * String helpers for screen values: recognizing placeholder entries and turning a year-month-day
 * string into a Calendar.
 */
package cz.zenvivan.callinsider.support.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class DateKt {

    public static final boolean isPlaceholderValue(String value) {
        // The match ignores case, so "Anonymous" also counts as a placeholder.
        return StringsKt.equals("", value, true) || StringsKt.equals("-1", value, true) || StringsKt.equals("-2", value, true) || StringsKt.equals("-3", value, true) || StringsKt.equals("anonymous", value, true);
    }

    public static final Calendar parseDate(String value) {
        List<String> parts = StringsKt.split(value, new String[]{"-"}, false, 0);
        Calendar date = Calendar.getInstance(Locale.getDefault());
        // Needs at least three numeric parts split on "-". The month is lowered by one because
        // Calendar months start at zero, so a month part "1" becomes January. The time fields keep
        // the current time of day.
        date.set(Integer.parseInt(parts.get(0)), Integer.parseInt(parts.get(1)) - 1, Integer.parseInt(parts.get(2)));
        Intrinsics.checkExpressionValueIsNotNull(date, "date");
        return date;
    }
}
