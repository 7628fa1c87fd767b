package cz.zenvivan.callinsider.support.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import cz.zenvivan.callinsider.R;

import java.util.ArrayList;
import java.util.List;

public final class ParenthesesSpanKt {

    /**
     * Pairs are matched by order, the k-th "(" with the k-th ")", so every "(" needs a ")" after
     * it.
     */
    public static final SpannableString highlightParentheses(String text, Context context) {
        List indicesLeftParentheses = (List) (new ArrayList());
        List indicesRightParentheses = (List) (new ArrayList());
        int position = 0;
        // the shown text drops the parentheses themselves
        SpannableString string = new SpannableString((CharSequence) StringsKt.replace(StringsKt.replace(text, "(", "", false), ")", "", false));
        for (int index = 0; index < text.length(); ++index) {
            char character = text.charAt(index);
            int current = position++;
            if (Intrinsics.areEqual((Object) String.valueOf(character), (Object) "(")) {
                indicesLeftParentheses.add(current);
            } else if (Intrinsics.areEqual((Object) String.valueOf(character), (Object) ")")) {
                indicesRightParentheses.add(current);
            }
        }
        // Without a context, plain blue is used instead of the primary color.
        int highlightColor = context == null ? Color.BLUE : ContextCompat.getColor(context, R.color.colorPrimary);
        int parenthesisIndex = 0;

        for (Object leftIndex : indicesLeftParentheses) {
            int nextIndex = parenthesisIndex + 1;
            int start = ((Number) leftIndex).intValue();
            // every earlier pair removed two characters from the shown text
            int removedChars = parenthesisIndex * 2;
            // For example, "(a)(b)" is shown as "ab", and the second pair spans 3-2=1 to 5-1-2=2,
            // so only "b" is colored. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            string.setSpan(new ForegroundColorSpan(highlightColor), start - removedChars, ((Number) indicesRightParentheses.get(parenthesisIndex)).intValue() - 1 - removedChars, 33);
            parenthesisIndex = nextIndex;
        }

        return string;
    }
}
