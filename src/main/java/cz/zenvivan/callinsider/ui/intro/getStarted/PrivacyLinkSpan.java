/*
 * A clickable text span that, when tapped, opens PrivacyIntroActivity from the activity given at
 * construction, passing no extras.
 */
package cz.zenvivan.callinsider.ui.intro.getStarted;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.ui.intro.privacyIntro.PrivacyIntroActivity;

import org.jetbrains.anko.internals.AnkoInternals;

public final class PrivacyLinkSpan extends ClickableSpan {
    final SpannableString spannable;
    final Activity activity;
    final String agreeText;

    public PrivacyLinkSpan(SpannableString spannableString, Activity activity, String agreeText) {
        this.spannable = spannableString;
        this.activity = activity;
        this.agreeText = agreeText;
    }


    @Override
    public void onClick(View view) {
        // The view parameter is checked against null under the name "widget" before navigation.
        Intrinsics.checkParameterIsNotNull(view, "widget");
        AnkoInternals.internalStartActivity(this.activity, PrivacyIntroActivity.class, new Pair[0]);
    }
}
