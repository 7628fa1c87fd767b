/*
 * Turns Comment values into display text. withDisabledText replaces a comment's text with a
 * localized notice when it is reported or disabled. joinComments chains that swap with HTML
 * cleanup to build one string of all comments separated by a bullet, while joinPlainComments joins
 * the raw texts without the swap. Each method that returns a Comment builds it with copy, which
 * changes only the text and keeps the id, date, rank and flags.
 */
package cz.zenvivan.callinsider.format;

import android.content.Context;
import android.text.Spanned;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.validation.comment.Comment;
import cz.zenvivan.callinsider.domain.validation.comment.Comment.DisabledReason;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class CommentFormatter {
	public static final Comment sanitize(final Comment comment) {
		String plainText;
		// The Spanned result's toString keeps only the characters, so span styling is dropped and
		// only plain text is stored back.
		plainText = CommonUtilsKt.htmlToSpanned(comment.getComment()).toString();
		return comment.copy(comment.getIdComment(), plainText, comment.getCreatedCommentRaw(), comment.getRank(), comment.getDisabledComment(), comment.getDisabledReason(), comment.getReported());
	}

	public static final Comment withDisabledText(final Comment comment, final Context context) {
		String shownText;
		// The reported flag is checked first and wins over the disabled flag, so a comment with
		// reported 1 and disabled 1 shows the temporary-deleted notice.
		if (comment.getReported() == 1) {
			String text = null;
			if (context != null) {
				text = context.getString(R.string.comment_tmp_deleted);
			}

			shownText = text != null ? text : "";
		} else {
			String text = null;
			int reason;
			// Only a disabledComment of exactly 1 counts as disabled. Any other value keeps the
			// original text.
			if (comment.getDisabledComment() != 1) {
				text = comment.getComment();
			} else {
				reason = comment.getDisabledReason();
				if (reason == DisabledReason.DISABLED_REASON_GENERAL.getCode()) {
					if (context != null) {
						text = context.getString(R.string.comment_disabled_reason_0);
					}
				} else if (reason == DisabledReason.DISABLED_REASON_VULGARISM.getCode()) {
					if (context != null) {
						text = context.getString(R.string.comment_disabled_reason_1);
					}
				} else if (reason == DisabledReason.DISABLED_REASON_WEBSITE.getCode()) {
					if (context != null) {
						text = context.getString(R.string.comment_disabled_reason_2);
					}
				} else if (reason == DisabledReason.DISABLED_REASON_NONSENSE.getCode()) {
					if (context != null) {
						text = context.getString(R.string.comment_disabled_reason_3);
					}
				} else if (reason == DisabledReason.DISABLED_REASON_DUPLICITY.getCode()) {
					if (context != null) {
						text = context.getString(R.string.comment_disabled_reason_4);
					}
				} else if (context != null) {
					text = context.getString(R.string.comment_disabled_reason_0);
				}
			}

			// On a notice branch, text is still null only when context is null, and the comment
			// then shows an empty string.
			if (text != null) {
				shownText = text;
			} else {
				shownText = "";
			}
		}

		return comment.copy(comment.getIdComment(), shownText, comment.getCreatedCommentRaw(), comment.getRank(), comment.getDisabledComment(), comment.getDisabledReason(), comment.getReported());
	}

	public static final String joinComments(final Context context, List<Comment> comments) {
		List<Comment> nonEmpty = new ArrayList<>();
		// Emptiness is tested on the raw text before the disabled swap, so a disabled comment
		// whose stored text is empty is dropped instead of being shown as a notice.
		for (Comment comment : comments) {
			if (comment.getComment().length() > 0) {
				nonEmpty.add(comment);
			}
		}

		List<Comment> texts = new ArrayList<>(nonEmpty.size());
		for (Comment comment : nonEmpty) {
			texts.add(withDisabledText(comment, context));
		}

		// A limit of -1 means no truncation, so the "..." marker is never appended and every
		// remaining comment is joined.
		return CollectionsKt.joinToString(texts, " \u2022 ", "", "", -1, "...", new Function1<Comment, Spanned>() {
			@Override
			public Spanned invoke(Comment comment) {
				// Each <br> becomes a space, and runs of spaces collapse to one before the HTML is
				// parsed. For example, "Hi<br> there" becomes "Hi  there" and then "Hi there".
				return CommonUtilsKt.htmlToSpanned(new Regex(" +").replace(StringsKt.replace(comment.getComment(), "<br>", " ", false), " "));
			}
		});
	}

	public static final String joinPlainComments(List<Comment> comments) {
		List<Comment> nonEmpty = new ArrayList<>();
		for (Comment comment : comments) {
			if (comment.getComment().length() > 0) {
				nonEmpty.add(comment);
			}
		}

		// Unlike joinComments, reported or disabled comments keep their raw text here, and
		// repeated spaces are left as they are.
		return CollectionsKt.joinToString(nonEmpty, " \u2022 ", "", "", -1, "...", new Function1<Comment, Spanned>() {
			@Override
			public Spanned invoke(Comment comment) {
				return CommonUtilsKt.htmlToSpanned(StringsKt.replace(comment.getComment(), "<br>", " ", false));
			}
		});
	}
}
