/*
 * Wires the confirmPrivacy view of a PrivacyWizardFragment to its confirmPrivacy method through a
 * debouncing click listener, and undoes that wiring once.
 */
package cz.zenvivan.callinsider.ui.intro.privacyWizard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;

public final class PrivacyWizardFragment_ViewBinding implements Unbinder {

    private PrivacyWizardFragment target;

    private View confirmPrivacyView;

    public PrivacyWizardFragment_ViewBinding(final PrivacyWizardFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks R.id.confirmPrivacy, so the view is required.
        view = Utils.findRequiredView(source, R.id.confirmPrivacy, "method 'confirmPrivacy'");
        confirmPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.confirmPrivacy();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind fail rather than touch a view already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        confirmPrivacyView.setOnClickListener(null);
        confirmPrivacyView = null;
    }
}
