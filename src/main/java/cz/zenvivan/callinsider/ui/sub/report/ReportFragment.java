/*
 * Shows the comment being reported and collects the report text. When its view is built it reads
 * the comment text and rank from the host activity's intent and shows them. It also listens for
 * the soft keyboard so the header and explanation hide while the keyboard is open. sendReport
 * clears the last error, then passes the intent's "email" and "commentId" extras and the typed
 * message to the ReportPresenter created in onCreate. The view fields are filled by
 * ReportFragment_ViewBinding.
 */
package cz.zenvivan.callinsider.ui.sub.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.mvp.send.FSend;

public final class ReportFragment extends FSend<ReportPresenter> {

    @BindView(R.id.comment_rank)
    public SimpleRatingBar commentRank;
    @BindView(R.id.comment_text)
    public TextView commentText;
    @BindView(R.id.explanation)
    public TextView explanation;
    @BindView(R.id.report_message)
    public EditText message;
    @BindView(R.id.report_header)
    public TextView reportHeader;

    public ReportFragment() {
        super(R.layout.report_frag);
    }

    /**
     * Static bridge that the keyboard listener calls; it forwards to the private
     * applyKeyboardState.
     */
    public static final void onKeyboardChanged(ReportFragment fragment, boolean visible) {
        fragment.applyKeyboardState(visible);
    }

    // Hides the header and the explanation while the keyboard is shown.
    private final void applyKeyboardState(boolean visible) {
        // Both views always get the same visibility.
        int visibility;
        TextView textView;
        // Each branch sets the header at once, and the explanation gets the shared value after the
        // branch.
        if (visible) {
            textView = this.reportHeader;
            visibility = View.GONE;
            textView.setVisibility(View.GONE);
            textView = this.explanation;
        } else if (!visible) {
            textView = this.reportHeader;
            visibility = View.VISIBLE;
            textView.setVisibility(View.VISIBLE);
            textView = this.explanation;
        } else {
            return;
        }
        textView.setVisibility(visibility);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Registered on the host activity, so any keyboard change on that screen toggles this
        // fragment's header and explanation.
        KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public final void onVisibilityChanged(boolean changed) {
                ReportFragment.onKeyboardChanged(ReportFragment.this, changed);
            }
        });
        FragmentActivity activity = getActivity();
        String text = null;
        // With no activity or intent the text stays null, and the comment text view is left empty.
        if (!(activity == null || activity.getIntent() == null)) {
            text = activity.getIntent().getStringExtra("commentText");
        }
        this.commentText.setText(text);
        // The bar shows the rank inverted.
        activity = getActivity();
        // The rank stays 0 when there is no activity or intent, and becomes 3 when the intent has
        // no "commentRank" extra.
        int rank = 0;
        if (!(activity == null || activity.getIntent() == null)) {
            rank = activity.getIntent().getIntExtra("commentRank", 3);
        }
        // Example: rank 1 gives a rating of 5, the default 3 gives 3, and 0 from a missing intent
        // gives 6.
        this.commentRank.setRating(6 - (float) rank);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here on getPresenter() returns this presenter, and sendReport skips the submit
        // while it is still null.
        setPresenter(new ReportPresenter(this));
    }

    /**
     * ReportActivity.onResume uses this to set up the input. It is null until the views are bound.
     */
    public final EditText getMessageInput() {
        return this.message;
    }

    public final void sendReport() {
        // The previous send error is hidden first, even when no submit follows because the
        // activity or presenter is missing.
        getSendError().setVisibility(View.GONE);
        if (getActivity() != null) {
            ReportPresenter presenter = getPresenter();
            if (presenter != null) {
                FragmentActivity activity = getActivity();
                // Extras that are not in the intent arrive as null and are passed on unchanged.
                String email = activity.getIntent().getStringExtra("email");
                String messageText = this.message.getText().toString();
                activity = getActivity();
                String commentId = activity.getIntent().getStringExtra("commentId");
                presenter.submit(email, messageText, commentId);
            }
        }
    }
}
