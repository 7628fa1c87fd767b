/*
 * Exercises the comment screen against the stub server, and then the error-mapping helpers. The
 * first test sends from the toolbar three times: an empty text is refused before any request, a
 * text with a banned word is refused by the server, and a valid text closes the screen with a
 * result code and is stored on the server. The second test checks the resource lookup for error
 * type names and which branch ErrorHandler picks for connection failures, HTTP codes and other
 * exceptions.
 */
package cz.zenvivan.callinsider.ui.sub.comment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cz.zenvivan.callinsider.AppTest;
import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.validation.comment.CommentErrors;
import cz.zenvivan.callinsider.domain.validation.report.ReportErrors;
import cz.zenvivan.callinsider.format.ErrorHandler;

import java.net.ConnectException;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CommentFlowTest extends AppTest {

    /** Clicks the toolbar's send button once the click debouncing of the last click has passed. */
    private static void send(CommentActivity activity) {
        // Draining the main looper first lets pending work from the previous click settle, so this
        // click is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.send).performClick();
    }

    @Test
    public void sendsValidCommentAndShowsErrorsOfOthers() {
        agreed("CZ");
        Intent intent = new Intent(app, CommentActivity.class).putExtra("numberValue", "+420 601 234 567").putExtra("numberId", 0);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        CommentFragment fragment = activity.getFragment();
        View panel = activity.findViewById(R.id.send_error);
        TextView panelText = activity.findViewById(R.id.send_error_text);
        fragment.rating.setRating(4);

        // Only the rating is set, so the empty text fails a local check: the panel appears at once
        // and no progress bar is left showing.
        send(activity);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(app.getString(R.string.comment_error_too_short), panelText.getText().toString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        fragment.commentTextView.setText("What an idiot calling at night");
        send(activity);
        // This error comes back from the server, so the panel appears only after the response has
        // been handled.
        await(() -> panel.getVisibility() == View.VISIBLE);
        // The message is the resource text followed directly by the rejected word.
        assertEquals(app.getString(R.string.comment_error_bad_words) + "idiot", panelText.getText().toString());
        assertFalse(activity.isFinishing());

        fragment.commentTextView.setText("Calls every day selling insurance");
        send(activity);
        await(activity::isFinishing);
        assertEquals(9879, shadowOf(activity).getResultCode());
        // Adding the same text again is refused with SameComment1, which proves that the sent
        // comment reached the server's store.
        assertEquals(Collections.singletonList("SameComment1"),
                server.addComment("420601234567", "Calls every day selling insurance", 2));
    }

    @Test
    public void mapsServerErrorsAndFailuresToMessages() {
        assertEquals(R.string.comment_error_too_short, new CommentErrors().getErrorResource("TooShort"));
        assertEquals(R.string.report_error_too_short, new ReportErrors().getErrorResource("TooShort"));
        // An unknown error type falls back to the generic message.
        assertEquals(R.string.error_1, new CommentErrors().getErrorResource("NoSuchType"));

        StringBuilder seen = new StringBuilder();
        Function0<Unit> noInternet = () -> { seen.append("offline;"); return Unit.INSTANCE; };
        Function1<String, Unit> http = message -> { seen.append(message).append(';'); return Unit.INSTANCE; };
        Function0<Unit> general = () -> { seen.append("general;"); return Unit.INSTANCE; };
        // Traced in order: the connection failure calls the offline callback, 503 has its own
        // string, 404 with a null context gives the literal fallback text, and 418 and a plain
        // exception both reach the general callback.
        ErrorHandler.handle(app, new ConnectException(), noInternet, http, general);
        ErrorHandler.handle(app, httpError(503), noInternet, http, general);
        ErrorHandler.handle(null, httpError(404), noInternet, http, general);
        ErrorHandler.handle(app, httpError(418), noInternet, http, general);
        ErrorHandler.handle(app, new IllegalStateException(), noInternet, http, general);
        assertEquals("offline;" + app.getString(R.string.http_error_503) + ";unknown error;general;general;", seen.toString());
    }

    private static HttpException httpError(int code) {
        // An HTTP error needs a response body; an empty one with no media type is enough here.
        return new HttpException(Response.error(code, ResponseBody.create(null, "")));
    }
}
