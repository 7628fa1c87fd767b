/*
 * Shows the agreement text with a tappable privacy link and a confirm action. onCreateView takes
 * the agree string, strips its parentheses and places a PrivacyLinkSpan over the text they
 * enclosed. LinkMovementMethod makes that span receive taps. Confirming hands control to
 * IntroNavigator, which decides the next intro screen.
 */
package cz.zenvivan.callinsider.ui.intro.getStarted;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import butterknife.BindView;
import butterknife.OnClick;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.intro.IntroNavigator;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;

public final class GetStartedFragment extends BaseFragment<GetStartedPresenter> {
    @BindView(R.id.agreementText)
    public TextView agreementText;

    public GetStartedFragment() {
        super(R.layout.intro_agreement);
    }

    /**
     * Wired by the generated binding to the confirmPrivacy view.
     */
    @OnClick
    public final void confirmPrivacy() {
        new IntroNavigator(getActivity()).navigate();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        TextView textView = this.agreementText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("agreementText");
        }
        Activity activity = getActivity();
        String agreeText = getString(R.string.agree);
        Intrinsics.checkExpressionValueIsNotNull(agreeText, "getString(R.string.agree)");
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The displayed text is the agree string with every "(" and ")" removed.
        SpannableString spannableString = new SpannableString(StringsKt.replace(StringsKt.replace(agreeText, "(", "", false), ")", "", false));
        if (activity != null) {
            // The link covers the text that was enclosed in parentheses
            spannableString.setSpan(new PrivacyLinkSpan(spannableString, activity, agreeText), StringsKt.indexOf(agreeText, "(", 0, false), StringsKt.indexOf(agreeText, ")", 0, false) - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setPresenter(new GetStartedPresenter(this));
    }
}
