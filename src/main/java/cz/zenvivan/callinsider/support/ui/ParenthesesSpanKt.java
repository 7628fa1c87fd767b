/*
 * Turns text with parenthesized parts into a SpannableString. The parentheses are removed and each
 * part they enclosed is colored. The position of every "(" and ")" is collected from the original
 * text, then the two lists are paired in order of appearance, the nth "(" with the nth ")", and
 * shifted to positions in the shorter shown text.
 */
package cz.zenvivan.callinsider.support.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import cz.zenvivan.callinsider.R;

import java.util.ArrayList;
import java.util.List;

public final class ParenthesesSpanKt {

    public static final SpannableString highlightParentheses(String text, Context context) {
        List<Integer> indicesLeftParentheses = new ArrayList<>();
        List<Integer> indicesRightParentheses = new ArrayList<>();
        // the shown text drops the parentheses themselves
        SpannableString string = new SpannableString(StringsKt.replace(StringsKt.replace(text, "(", "", false), ")", "", false));
        // Indices are taken from the original text, before the parentheses are removed, which is
        // why each span is shifted below.
        for (int index = 0; index < text.length(); ++index) {
            char character = text.charAt(index);
            if (Intrinsics.areEqual(String.valueOf(character), "(")) {
                indicesLeftParentheses.add(index);
            } else if (Intrinsics.areEqual(String.valueOf(character), ")")) {
                indicesRightParentheses.add(index);
            }
        }
        // Without a context, plain blue is used in place of the app's primary color resource.
        int highlightColor = context == null ? Color.BLUE : ContextCompat.getColor(context, R.color.colorPrimary);
        int parenthesisIndex = 0;

        for (int start : indicesLeftParentheses) {
            // every earlier pair removed two characters from the shown text
            int removedChars = parenthesisIndex * 2;
            // For example, "(a)(b)" is shown as "ab", and the second pair spans 3-2=1 to 5-1-2=2,
            // so only "b" is colored.
            string.setSpan(new ForegroundColorSpan(highlightColor), start - removedChars, indicesRightParentheses.get(parenthesisIndex) - 1 - removedChars, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            parenthesisIndex++;
        }

        return string;
    }
}
