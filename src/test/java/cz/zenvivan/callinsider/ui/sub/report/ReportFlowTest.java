/*
 * Sends a report about one comment from the report screen and then opens that number's detail to
 * see the server's effect. An empty message is refused locally, with no request and no progress
 * left showing. A filled message closes the screen with a result code.
 */
package cz.zenvivan.callinsider.ui.sub.report;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.zenvivan.callinsider.AppTest;
import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.sub.detail.DetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ReportFlowTest extends AppTest {

    @Test
    public void sendsReportWithMessageAndKeepsEmptyOne() {
        agreed("CZ");
        server.addComment("420601234567", "Friendly caller from the bank", 1);
        server.addComment("420601234567", "Rude caller, do not answer", 5);
        // The intent carries everything the screen shows and sends; the comment id has to match
        // the one the stub gave the second added comment.
        Intent intent = new Intent(app, ReportActivity.class).putExtra("numberValue", "+420 601 234 567")
                .putExtra("email", "user@example.com").putExtra("commentId", "2")
                .putExtra("commentText", "Rude caller, do not answer").putExtra("commentRank", 5);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        View panel = activity.findViewById(R.id.send_error);

        // No message has been entered, so the local length check fails and no request is started.
        activity.findViewById(R.id.send).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(app.getString(R.string.report_error_too_short),
                ((TextView) activity.findViewById(R.id.send_error_text)).getText().toString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(activity.isFinishing());

        activity.getFragment().message.setText("It insults the caller by name");
        // Draining the looper lets the earlier click's debounce pass, so this click is handled.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.send).performClick();
        await(activity::isFinishing);
        assertEquals(9880, shadowOf(activity).getResultCode());

        // the server marked the comment reported: the detail counts one readable comment and shows
        // the reported one with the "hidden until reviewed" text
        Intent detail = new Intent(app, DetailActivity.class).putExtra("numberValue", "+420 601 234 567");
        View root = Robolectric.buildActivity(DetailActivity.class, detail).setup().get().getWindow().getDecorView();
        ViewGroup bottom = root.findViewById(R.id.detailBottomWrapper);
        await(() -> bottom.getChildCount() > 0);
        assertEquals("1", ((TextView) root.findViewById(R.id.comments)).getText().toString());
        // Child 1 is the first comment below the leading element; since the list is newest first,
        // it is the reported comment.
        assertEquals(app.getString(R.string.comment_tmp_deleted),
                ((TextView) bottom.getChildAt(1).findViewById(R.id.comment)).getText().toString());
    }
}
