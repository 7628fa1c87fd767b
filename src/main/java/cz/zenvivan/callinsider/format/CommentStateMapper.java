/*
 * Maps a NumberInfo's disabledNumber and comment count to a CommentState. Branches are tested in
 * order: values 0 and 2 split on whether the count is positive or zero, 1 and 3 ignore the count,
 * and every other disabled value falls to UNKNOWN.
 */
package cz.zenvivan.callinsider.format;

import cz.zenvivan.callinsider.domain.model.NumberInfo;

public final class CommentStateMapper {
	public static final NumberInfo.CommentState toCommentState(final NumberInfo numberInfo) {
		NumberInfo.CommentState commentState;
		// A negative count matches neither split, so disabledNumber 0 or 2 with a count of -1 ends
		// at UNKNOWN.
		if (numberInfo.getDisabledNumber() == 0 && numberInfo.getCountComments() > 0) {
			commentState = NumberInfo.CommentState.ENABLED_COMMENTED;
		} else if (numberInfo.getDisabledNumber() == 0 && numberInfo.getCountComments() == 0) {
			commentState = NumberInfo.CommentState.ENABLED_NOT_COMMENTED;
		} else if (numberInfo.getDisabledNumber() == 1) {
			commentState = NumberInfo.CommentState.DISABLED_1;
		} else if (numberInfo.getDisabledNumber() == 2 && numberInfo.getCountComments() > 0) {
			commentState = NumberInfo.CommentState.DISABLED_2_COMMENTED;
		} else if (numberInfo.getDisabledNumber() == 2 && numberInfo.getCountComments() == 0) {
			commentState = NumberInfo.CommentState.DISABLED_2_NOT_COMMENTED;
		} else if (numberInfo.getDisabledNumber() == 3) {
			commentState = NumberInfo.CommentState.DISABLED_3;
		} else {
			commentState = NumberInfo.CommentState.UNKNOWN;
		}

		return commentState;
	}
}
