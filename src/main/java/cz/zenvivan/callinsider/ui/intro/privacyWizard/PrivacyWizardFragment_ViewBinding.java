package cz.zenvivan.callinsider.ui.intro.privacyWizard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import cz.zenvivan.callinsider.R;

public final class PrivacyWizardFragment_ViewBinding implements Unbinder {

    private PrivacyWizardFragment target;

    private View confirmPrivacyView;

    public PrivacyWizardFragment_ViewBinding(final PrivacyWizardFragment target, View source) {
        this.target = target;

        View view;
        view = b_2.a(source, R.id.confirmPrivacy, "method 'confirmPrivacy'");
        confirmPrivacyView = view;
        // Every click on the confirmPrivacy view calls target.confirmPrivacy(), so that method's
        // name and visibility must stay in step with this binding.
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View clicked) {
                target.confirmPrivacy();
            }
        });
    }

}
