/*
 * Opens the number detail screen against the stub server and checks the statistics, the paged
 * comment list, the rank graph and the offline fallback. Each open builds a new activity and keeps
 * its controller, so the test can pause and resume the latest one. Because loading is
 * asynchronous, each open then waits until the bottom area has content. A second test feeds
 * comment values through CommentFormatter to check which localized text replaces a comment.
 */
package cz.zenvivan.callinsider.ui.sub.detail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.zenvivan.callinsider.AppTest;
import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.validation.comment.Comment;
import cz.zenvivan.callinsider.format.CommentFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class DetailFlowTest extends AppTest {

    /**
     * Controller of the detail opened last, kept for the lifecycle calls in the test.
     */
    private ActivityController<DetailActivity> opened;

    /** Opens the number's detail, waits until its bottom area shows something and returns the window. */
    private View open(String number) {
        Intent intent = new Intent(app, DetailActivity.class).putExtra("numberValue", number);
        opened = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        View root = opened.get().getWindow().getDecorView();
        // The bottom area starts empty and is filled by the load result: comments, a no-comments
        // note or an offline note.
        await(() -> bottom(root).getChildCount() > 0);
        return root;
    }

    private static ViewGroup bottom(View root) {
        return root.findViewById(R.id.detailBottomWrapper);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsStatsAndPagesCommentsOnScrollEnd() {
        agreed("CZ");
        for (int i = 1; i <= 25; i++) {
            // Ranks cycle through 1 + i % 5: i = 1 gives 2, i = 4 gives 5 and i = 5 gives 1, so
            // every rank appears five times.
            server.addComment("420601234567", "Comment number " + i + " here", 1 + i % 5);
        }
        View known = open("+420 601 234 567");
        assertEquals("1", text(known.findViewById(R.id.views)));
        assertEquals("25", text(known.findViewById(R.id.comments)));
        // 21 children: one element ahead of the list at index 0, plus a first page of 20 comments,
        // newest first.
        assertEquals(21, bottom(known).getChildCount());
        assertEquals("Comment number 25 here", text(bottom(known).getChildAt(1).findViewById(R.id.comment)));
        ScrollView scroll = known.findViewById(R.id.comment_scroll);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Scrolling to the bottom fetches the remaining 5 comments and appends them, 21 + 5 = 26,
        // with the oldest last.
        await(() -> bottom(known).getChildCount() == 26);
        assertEquals("Comment number 1 here", text(bottom(known).getChildAt(25).findViewById(R.id.comment)));

        // rated only "Dangerous" (rank 5): spam level 100%; after a resume reloads it, one graph with only bar 5 full
        server.addComment("420777000333", "Threatens the family", 5);
        server.addComment("420777000333", "Threatens the family again", 5);
        View dangerous = open("+420 777 000 333");
        // The resume reloads the detail; the views count then shows 2, where the first load showed
        // 1.
        opened.pause().resume();
        await(() -> text(dangerous.findViewById(R.id.views)).equals("2"));
        assertEquals("100%", text(dangerous.findViewById(R.id.spamLevel)));
        ViewGroup graph = dangerous.findViewById(R.id.rankBar);
        assertEquals(1, graph.getChildCount());
        assertEquals("2", text(graph.findViewById(R.id.r5count)));
        assertEquals(1f, ((LinearLayout.LayoutParams) graph.findViewById(R.id.r5A).getLayoutParams()).weight, 0);
        assertEquals(0f, ((LinearLayout.LayoutParams) graph.findViewById(R.id.r1A).getLayoutParams()).weight, 0);

        View unknown = open("+420 777 000 111");
        // A number with no comments still loads, and its list shows the no-comments note in place
        // of comments.
        assertEquals("0", text(unknown.findViewById(R.id.comments)));
        assertEquals(app.getString(R.string.no_comments), text(bottom(unknown).getChildAt(0)));

        server.stop();
        View offline = open("+420 777 000 222");
        // With the server stopped and nothing cached for this number, the count shows a question
        // mark and the list shows the no-internet note.
        assertEquals("?", text(offline.findViewById(R.id.comments)));
        assertEquals(app.getString(R.string.no_internet), text(bottom(offline).getChildAt(0)));
        // a number loaded before comes from the cache, which keys it in E.164 while the server keys digits
        assertEquals("25", text(open("+420601234567").findViewById(R.id.comments)));
    }

    @Test
    public void localizesDisabledAndReportedComments() {
        // The four comments differ only in their last three numbers: 1, 1, 0 turns the text into
        // disabled reason 1; a 9 in the middle one gives reason 0; a 1 in the last gives the
        // temporarily deleted text; and a 2 in the first of them leaves the text as it is.
        String[] texts = {
                CommentFormatter.withDisabledText(new Comment("1", "text", "", 1, 1, 1, 0), app).getComment(),
                CommentFormatter.withDisabledText(new Comment("2", "text", "", 1, 1, 9, 0), app).getComment(),
                CommentFormatter.withDisabledText(new Comment("3", "text", "", 1, 1, 1, 1), app).getComment(),
                CommentFormatter.withDisabledText(new Comment("4", "text", "", 1, 2, 1, 0), app).getComment()};
        assertArrayEquals(new String[]{app.getString(R.string.comment_disabled_reason_1),
                app.getString(R.string.comment_disabled_reason_0), app.getString(R.string.comment_tmp_deleted), "text"}, texts);
    }
}
