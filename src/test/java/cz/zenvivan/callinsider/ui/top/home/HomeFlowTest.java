/*
 * Checks that the home screen first asks for permissions and, once they are granted, lists the
 * call log grouped by day, newest call first, with each number's comment from the stub server; it
 * also checks that a row opens the detail screen. Two calls from today and one from 24 hours
 * earlier are stored before the activity is built.
 */
package cz.zenvivan.callinsider.ui.top.home;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cz.zenvivan.callinsider.AppTest;
import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.database.LogDao;
import cz.zenvivan.callinsider.domain.database.tables.CallInsiderDbHelper;
import cz.zenvivan.callinsider.ui.sub.detail.DetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeFlowTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCallLogByDayWithCommentsOnceGrantedAndOpensDetail() throws Exception {
        agreed("CZ");
        server.addComment("420601234567", "Calls daily offering loans", 5);
        new LogDao(app).insertLog("+420777888999");
        // The pause gives the second call a later timestamp, so the 601 call sorts above the 777
        // call in Today.
        Thread.sleep(5);
        new LogDao(app).insertLog("+420601234567");
        ContentValues yesterday = new ContentValues();
        yesterday.put("numberValue", "+420601234567");
        // 86_400_000 ms is 24 hours, which puts this row in the Yesterday group.
        yesterday.put("date", System.currentTimeMillis() - 86_400_000L);
        new CallInsiderDbHelper(app).getWritableDatabase().insert("log", null, yesterday);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.logs_permissions).getVisibility());

        grant("android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS");
        home.findViewById(R.id.logs_permissions_enable_btn).performClick();
        ExpandableListView list = home.findViewById(R.id.logsList);
        // Waiting on the comment as well as the group count makes sure the rows' comments have
        // been filled in, not only the groups.
        await(() -> list.getExpandableListAdapter().getGroupCount() == 2
                && text(child(list, 1, 0), R.id.logs_comment).equals("Calls daily offering loans"));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(View.GONE, home.findViewById(R.id.logs_permissions).getVisibility());
        assertEquals("Today", adapter.getGroup(0));
        assertEquals("Yesterday", adapter.getGroup(1));
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("+420 601 234 567", text(child(list, 0, 0), R.id.numberValue));
        assertEquals("Calls daily offering loans", text(child(list, 0, 0), R.id.logs_comment));
        assertEquals("+420 777 888 999", text(child(list, 0, 1), R.id.numberValue));
        assertEquals("+420 601 234 567", text(child(list, 1, 0), R.id.numberValue));

        // Flat position 1 is the first child of the expanded Today group, the 601 call, since
        // position 0 is the Today header.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("+420 601 234 567", detail.getStringExtra("numberValue"));
    }

    /**
     * Builds the child view afresh from the adapter, with no convertView, so its text can be read
     * without relying on rows laid out on screen.
     */
    private static View child(ExpandableListView list, int group, int child) {
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }
}
