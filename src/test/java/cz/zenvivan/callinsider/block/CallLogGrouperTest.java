/*
 * Checks that CallLogGrouper sorts call-log entries by day under a Today, Yesterday or
 * weekday-date header. It keeps one entry per number per day, the latest call, and formats the
 * numbers for display. The output is capped so that headers and rows total 35.
 */
package cz.zenvivan.callinsider.block;

import cz.zenvivan.callinsider.AppTest;
import cz.zenvivan.callinsider.domain.model.Log;
import cz.zenvivan.callinsider.support.ui.DateFormatterKt;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CallLogGrouperTest extends AppTest {

    private static Log call(String number, long date) {
        return new Log(number, date, null, null, 0, java.util.Collections.emptyList(), 0, false);
    }

    @Test
    public void groupsByDayOneEntryPerNumberAndLimitsTheRows() {
        agreed("CZ");
        CallLogGrouper grouper = new CallLogGrouper(app, new CompositeDisposable());
        long now = System.currentTimeMillis(), day = 86_400_000L;

        // Four calls from one number, passed oldest first: now and now minus 1 ms fall today, one
        // falls yesterday and one three days ago.
        Map<String, List<Log>> days = grouper.groupAndLimit(Arrays.asList(call("+420601234567", now - 3 * day),
                call("+420601234567", now - day), call("+420601234567", now - 1), call("+420601234567", now)));
        assertEquals(Arrays.asList("Today", "Yesterday", DateFormatterKt.formatDate(now - 3 * day, "EEEE, MMM d")),
                new ArrayList<>(days.keySet()));
        assertEquals(1, days.get("Today").size());
        // Of the two calls today, only the newer one, at now, is kept.
        assertEquals(now, days.get("Today").get(0).getDate());
        assertEquals("+420 601 234 567", days.get("Today").get(0).getNumberValue());

        // 35 rows at most, headers included: 40 numbers today keep 34 of them, yesterday is left out
        List<Log> many = new ArrayList<>();
        // Numbers +420601234510 to +420601234549, each 1 ms older than the one before, all today.
        for (int i = 0; i < 40; i++) many.add(call("+4206012345" + (10 + i), now - i));
        many.add(call("+420777888999", now - day));
        Map<String, List<Log>> limited = grouper.groupAndLimit(many);
        assertEquals(Arrays.asList("Today"), new ArrayList<>(limited.keySet()));
        assertEquals(34, limited.get("Today").size());
        // The newest call, at now, comes first.
        assertEquals("+420 601 234 510", limited.get("Today").get(0).getNumberValue());
    }
}
