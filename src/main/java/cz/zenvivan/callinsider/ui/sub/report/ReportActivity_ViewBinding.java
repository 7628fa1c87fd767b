/*
 * Wires ReportActivity's send button once the base ASend binding has run. It looks up R.id.send in
 * the given view, failing if it is absent, and routes clicks to reportComment.
 */
package cz.zenvivan.callinsider.ui.sub.report;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.mvp.send.ASend_ViewBinding;

public final class ReportActivity_ViewBinding extends ASend_ViewBinding {

    private ReportActivity target;

    private View sendButton;

    public ReportActivity_ViewBinding(ReportActivity activity) {
        // Binds against the window's decor view, so the send button is searched for across the
        // whole window content.
        this(activity, activity.getWindow().getDecorView());
    }

    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        super(target, source);
        this.target = target;

        this.sendButton = Utils.findRequiredView(source, R.id.send, "method 'reportComment'");
        // The debouncing listener ignores a click that follows another too closely, so one tap
        // sends only one report.
        this.sendButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reportComment();
            }
        });
    }
}
