/*
 * Request body for a new comment. It carries a number id and value, the text, an origin code and a
 * rank, and Gson writes them under their own field names as keys. Only numberValue has a getter,
 * and equals, hashCode and toString treat the object as a value.
 */
package cz.zenvivan.callinsider.domain.validation.comment;

import com.google.gson.annotations.SerializedName;

public final class NewComment {

    @SerializedName("idNumber")
    private final int idNumber;
    @SerializedName("numberValue")
    private final String numberValue;
    @SerializedName("comment")
    private final String comment;
    @SerializedName("commentOrigin")
    private final int commentOrigin;
    @SerializedName("rank")
    private final int rank;

    /**
     * Gson uses this constructor when present, so any key absent from the JSON keeps its default
     * here, including origin 102.
     */
    public NewComment() {
        this(0, "", "", 102, 0);
    }

    public NewComment(final int idNumber,
                      final String numberValue,
                      final String comment,
                      final int commentOrigin,
                      final int rank) {
        this.idNumber = idNumber;
        this.numberValue = numberValue;
        this.comment = comment;
        this.commentOrigin = commentOrigin;
        this.rank = rank;
    }

    public String getNumberValue() {
        return numberValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NewComment)) {
            return false;
        }
        NewComment other = (NewComment) o;
        return idNumber == other.idNumber
                && (numberValue == null ? other.numberValue == null : numberValue.equals(other.numberValue))
                && (comment == null ? other.comment == null : comment.equals(other.comment))
                && commentOrigin == other.commentOrigin
                && rank == other.rank;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a multiplier of 31, and a null string counts as 0. Int
        // overflow simply wraps. With idNumber 1, both strings null, origin 102 and rank 0, the
        // result is (961 * 31 + 102) * 31 = 926683.
        int result = idNumber * 31;
        result = (result + (numberValue != null ? numberValue.hashCode() : 0)) * 31;
        result = result + (comment != null ? comment.hashCode() : 0);
        return (result * 31 + commentOrigin) * 31 + rank;
    }

    @Override
    public String toString() {
        return "NewComment(idNumber=" + idNumber + ", numberValue=" + numberValue + ", comment=" + comment
                + ", commentOrigin=" + commentOrigin + ", rank=" + rank + ")";
    }
}
