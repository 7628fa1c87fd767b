package cz.zenvivan.callinsider.ui.intro.getStarted;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.ui.intro.privacyIntro.PrivacyIntroActivity;

public final class PrivacyLinkSpan extends ClickableSpan {
    final SpannableString spannable;
    final Activity activity;
    final String agreeText;

    public PrivacyLinkSpan(SpannableString spannableString, Activity activity, String str) {
        this.spannable = spannableString;
        this.activity = activity;
        this.agreeText = str;
    }


    @Override
    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "widget");
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity((Context) this.activity, PrivacyIntroActivity.class, new Pair[0]);
    }
}
