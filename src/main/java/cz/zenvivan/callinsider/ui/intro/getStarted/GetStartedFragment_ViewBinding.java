/*
 * Wires GetStartedFragment to its views. The constructor stores the required agreementText
 * TextView in the fragment and attaches a debouncing click listener to the required confirmPrivacy
 * view. That listener calls confirmPrivacy, and ButterKnife's debouncing ignores a second click
 * that arrives straight after the first. unbind clears the field, removes the listener and drops
 * the view reference, and it returns early on a repeated call.
 */
package cz.zenvivan.callinsider.ui.intro.getStarted;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;

public final class GetStartedFragment_ViewBinding implements Unbinder {
    private GetStartedFragment target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View confirmPrivacyView;

    public GetStartedFragment_ViewBinding(GetStartedFragment target, View source) {
        this.target = target;

        target.agreementText = Utils.findRequiredViewAsType(source, R.id.agreementText, "field 'agreementText'", TextView.class);
        View _view = Utils.findRequiredView(source, R.id.confirmPrivacy, "method 'confirmPrivacy'");
        confirmPrivacyView = _view;
        _view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the constructor's target parameter, not the field that unbind clears, so
                // removing the listener is what stops these calls.
                target.confirmPrivacy();
            }
        });
    }

    @Override
    public void unbind() {
        GetStartedFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.agreementText = null;
        confirmPrivacyView.setOnClickListener(null);
        confirmPrivacyView = null;
    }
}
