package cz.zenvivan.callinsider.support.ui;

import b.f.b.j;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class DateKt {

    /**
     * Matches the empty string, "-1", "-2", "-3" or "anonymous", ignoring case.
     */
    public static final boolean isPlaceholderValue(String value) {
        return b.j.g.a("", value, true) || b.j.g.a("-1", value, true) || b.j.g.a("-2", value, true) || b.j.g.a("-3", value, true) || b.j.g.a("anonymous", value, true);
    }

    public static final Calendar parseDate(String value) {
        List parts = (List) b.j.g.b((CharSequence) value, new String[]{"-"}, false, 0, 6, null);
        Calendar date = Calendar.getInstance(Locale.getDefault());
        // Expects numeric year-month-day. The 1-based month is shifted to the 0-based Calendar
        // month, so 3 becomes 2, and the time of day stays at now.
        date.set(Integer.parseInt((String) parts.get(0)), Integer.parseInt((String) parts.get(1)) - 1, Integer.parseInt((String) parts.get(2)));
        j.a(date, "date");
        return date;
    }
}
