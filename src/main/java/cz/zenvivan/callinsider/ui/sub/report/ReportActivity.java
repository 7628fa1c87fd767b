/*
 * Hosts the report screen and owns one ReportFragment, which it hands to the base ASend through
 * createFragment. On each resume it passes the fragment's message input and the intent's
 * "numberValue" extra to setupEditText, with the leave-report alert strings. The send button calls
 * reportComment, which hands the work to the fragment's sendReport.
 */
package cz.zenvivan.callinsider.ui.sub.report;

import android.widget.EditText;

import butterknife.OnClick;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;
import cz.zenvivan.callinsider.ui.mvp.send.ASend;

public final class ReportActivity extends ASend {

    private final ReportFragment fragment = new ReportFragment();

    public ReportActivity() {
        super(R.layout.send_act);
    }

    public ReportFragment getFragment() {
        return this.fragment;
    }

    @Override
    public BaseFragment createFragment() {
        return getFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EditText message = getFragment().getMessageInput();
        // Read again on every resume, so a missing extra is passed on as null.
        String numberValue = getIntent().getStringExtra("numberValue");
        super.setupEditText(message, numberValue, R.string.alert_leave_report_title, R.string.alert_leave_report_message);
    }

    @OnClick
    public final void reportComment() {
        getFragment().sendReport();
    }
}
