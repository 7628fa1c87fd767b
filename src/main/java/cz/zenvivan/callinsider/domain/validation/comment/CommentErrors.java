/*
 * Error mapping for comment validation. It maps each comment error type string to its message
 * resource and leaves lookup and the generic fallback to the base class. Both constructors start
 * the bad-word list empty, so it holds entries only if deserialization fills it.
 */
package cz.zenvivan.callinsider.domain.validation.comment;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.validation.ValidationErrors;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class CommentErrors extends ValidationErrors {

    /**
     * Built once per instance. Keys are matched exactly, case included, so a type string that
     * differs in any character gets the generic message. TooShort and PresenceOf also appear in
     * ReportErrors but resolve to different resources here, because each subclass looks up in its
     * own map.
     */
    private final Map<String, Integer> errorMessages = MapsKt.mapOf(
            TuplesKt.to("Captcha", R.string.comment_error_captcha),
            TuplesKt.to("Token", R.string.comment_error_token),
            TuplesKt.to("TooShort", R.string.comment_error_too_short),
            TuplesKt.to("TooLong", R.string.comment_error_too_long),
            TuplesKt.to("NumericContent", R.string.comment_error_numeric_content),
            TuplesKt.to("Repetition", R.string.comment_error_repetition),
            TuplesKt.to("LongWords", R.string.comment_error_long_words),
            TuplesKt.to("SpamWords", R.string.comment_error_spam_words),
            TuplesKt.to("Rank", R.string.comment_error_rank),
            TuplesKt.to("PresenceOf", R.string.comment_error_presence_of),
            TuplesKt.to("DisabledNumber", R.string.comment_error_disabled_number),
            TuplesKt.to("SameComment1", R.string.comment_error_same_comment1),
            TuplesKt.to("SameComment2", R.string.comment_error_same_comment2),
            TuplesKt.to("TooManyCommentsAll", R.string.comment_error_too_many_comments_all),
            TuplesKt.to("TooManyCommentsNumber", R.string.comment_error_too_many_comments_number),
            TuplesKt.to("BadWords", R.string.comment_error_bad_words));

    @Override
    public Map<String, Integer> getErrorMap() {
        return errorMessages;
    }

    /**
     * Gson uses this no-argument constructor when present, so the errorMessages initializer runs
     * for deserialized instances as well.
     */
    public CommentErrors() {
        this(new ArrayList<>());
    }

    public CommentErrors(final List<String> errors) {
        super(errors, new ArrayList<>());
    }
}
