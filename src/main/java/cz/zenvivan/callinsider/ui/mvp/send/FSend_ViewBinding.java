/*
 * Binds the error banner and its text into an FSend and routes taps on comment_error_close to
 * closeError through a debouncing listener. unbind clears all three and may run only once.
 */
package cz.zenvivan.callinsider.ui.mvp.send;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;

public class FSend_ViewBinding implements Unbinder {

    private FSend target;

    private View closeErrorView;

    public FSend_ViewBinding(final FSend target, View source) {
        this.target = target;


        // Missing or wrongly typed views throw here.
        target.sendError = Utils.findRequiredViewAsType(source, R.id.send_error, "field 'sendError'", RelativeLayout.class);
        target.sendErrorText = Utils.findRequiredViewAsType(source, R.id.send_error_text, "field 'sendErrorText'", TextView.class);

        View view;
        // The close button is looked up apart from the banner fields and is required too.
        view = Utils.findRequiredView(source, R.id.comment_error_close, "method 'closeError'");
        closeErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.closeError();
            }
        });
    }

    @Override
    public void unbind() {
        FSend target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendError = null;
        target.sendErrorText = null;

        // Removing the listener drops the reference it holds to the fragment.
        closeErrorView.setOnClickListener(null);
        closeErrorView = null;
    }
}
