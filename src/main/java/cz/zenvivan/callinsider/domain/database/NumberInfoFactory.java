/*
 * Turns one numberInfoCache row of twelve columns into a NumberInfo: invoke unboxes the values by
 * position, and create decodes the comments column from JSON into a list of Comment using
 * CommentListType before calling the NumberInfo constructor.
 */
package cz.zenvivan.callinsider.domain.database;

import com.google.gson.Gson;

import cz.zenvivan.callinsider.domain.model.NumberInfo;
import cz.zenvivan.callinsider.domain.validation.comment.Comment;

import java.util.List;

import kotlin.jvm.functions.Function12;
import kotlin.jvm.internal.Lambda;

final class NumberInfoFactory extends Lambda implements Function12 {

  public static final NumberInfoFactory INSTANCE = new NumberInfoFactory();

  NumberInfoFactory() {
    super(12);
  }

  public final NumberInfo create(String numberValue, double avgRank, int countVisits,
      int countComments, int countCommentsDisabled, int countCommentsR1, int countCommentsR2,
      int countCommentsR3, int countCommentsR4, int countCommentsR5, int disabledNumber,
      String comments) {
    // If the stored text is null or the JSON literal null, Gson yields a null list rather than an
    // empty one.
    List<Comment> commentList = (new Gson())
        .fromJson(comments, (new CommentListType()).getType());
    // The constructor takes the rating counts from R5 down to R1, the reverse of the column order,
    // so both orders must change together; the leading 0 and trailing values are fixed.
    return new NumberInfo(0, numberValue, countVisits, countComments,
        countCommentsDisabled, countCommentsR5, countCommentsR4, countCommentsR3,
        countCommentsR2, countCommentsR1, avgRank, disabledNumber, commentList, false, false,
        24577, null);
  }

  @Override
  public Object invoke(Object numberValue, Object avgRank, Object countVisits, Object countComments,
      Object countCommentsDisabled, Object countCommentsR1, Object countCommentsR2,
      Object countCommentsR3, Object countCommentsR4, Object countCommentsR5,
      Object disabledNumber, Object comments) {
    return create((String) numberValue, ((Number) avgRank).doubleValue(),
        ((Number) countVisits).intValue(), ((Number) countComments).intValue(),
        ((Number) countCommentsDisabled).intValue(), ((Number) countCommentsR1).intValue(),
        ((Number) countCommentsR2).intValue(), ((Number) countCommentsR3).intValue(),
        ((Number) countCommentsR4).intValue(), ((Number) countCommentsR5).intValue(),
        ((Number) disabledNumber).intValue(), (String) comments);
  }
}
