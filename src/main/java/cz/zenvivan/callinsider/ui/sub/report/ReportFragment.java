package cz.zenvivan.callinsider.ui.sub.report;

import android.app.Activity;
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
     * Static entry used by the keyboard callback registered in onCreateView.
     */
    public static final void onKeyboardChanged(ReportFragment fragment, boolean visible) {
        fragment.applyKeyboardState(visible);
    }

    // Hides the header and the explanation while the keyboard is shown.
    private final void applyKeyboardState(boolean visible) {
        // 8 is View.GONE and 0 is View.VISIBLE; both views always get the same visibility.
        int i;
        TextView textView;
        if (visible) {
            textView = this.reportHeader;
            i = 8;
            textView.setVisibility(8);
            textView = this.explanation;
        } else if (!visible) {
            textView = this.reportHeader;
            i = 0;
            textView.setVisibility(0);
            textView = this.explanation;
        } else {
            return;
        }
        textView.setVisibility(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The callback receives the keyboard state and toggles the header and explanation.
        KeyboardVisibilityEvent.setEventListener((Activity) getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public final void onVisibilityChanged(boolean changed) {
                ReportFragment.onKeyboardChanged(ReportFragment.this, changed);
            }
        });
        TextView textView = this.commentText;
        FragmentActivity activity = getActivity();
        String str = null;
        // With no activity or intent the text is set to null.
        if (!(activity == null || activity.getIntent() == null)) {
            str = activity.getIntent().getStringExtra("commentText");
        }
        textView.setText(str);
        SimpleRatingBar simpleRatingBar = this.commentRank;
        // The bar shows the rank inverted.
        float f = (float) 6;
        FragmentActivity activity2 = getActivity();
        int i = 0;
        if (!(activity2 == null || activity2.getIntent() == null)) {
            i = activity2.getIntent().getIntExtra("commentRank", 3);
        }
        simpleRatingBar.setRating(f - ((float) i));
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(new ReportPresenter(this));
    }

    /**
     * Returns null until the binding has filled the field.
     */
    public final EditText getMessageInput() {
        EditText editText = this.message;
        return editText;
    }

    /**
     * The previous error is hidden before any check, so an old message never lingers during a new
     * attempt. Without an activity or presenter the call does nothing. Missing "email" or
     * "commentId" extras are passed on as null.
     */
    public final void sendReport() {
        getSendError().setVisibility(8);
        if (getActivity() != null) {
            ReportPresenter presenter = getPresenter();
            if (presenter != null) {
                FragmentActivity activity = getActivity();
                String stringExtra = activity.getIntent().getStringExtra("email");
                EditText editText = this.message;
                String obj = editText.getText().toString();
                FragmentActivity activity2 = getActivity();
                String stringExtra2 = activity2.getIntent().getStringExtra("commentId");
                presenter.submit(stringExtra, obj, stringExtra2);
            }
        }
    }
}
