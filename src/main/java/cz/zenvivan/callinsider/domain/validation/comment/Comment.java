/*
 * Immutable value object for one comment, filled by Gson from JSON under short keys. Equality and
 * hashing are value-based, so two instances with equal fields are interchangeable in sets and
 * maps. Changes go through copy, which builds a new instance instead of mutating this one.
 * DisabledReason names the numeric codes.
 */
package cz.zenvivan.callinsider.domain.validation.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Comment implements Serializable {

    @SerializedName("n")
    private final String idComment;

    @SerializedName("o")
    private final String comment;

    @SerializedName("p")
    private final String createdCommentRaw;

    @SerializedName("q")
    private final int rank;

    @SerializedName("r")
    private final int disabledComment;

    @SerializedName("s")
    private final int disabledReason;

    @SerializedName("t")
    private final int reported;

    /**
     * Gson calls a no-argument constructor when one exists, so keys missing from the JSON keep
     * these defaults: empty strings, rank 3 and zero for the three int fields.
     */
    public Comment() {
        this("", "", "", 3, 0, 0, 0);
    }

    public Comment(final String idComment,
                   final String comment,
                   final String createdCommentRaw,
                   final int rank,
                   final int disabledComment,
                   final int disabledReason,
                   final int reported) {
        this.idComment = idComment;
        this.comment = comment;
        this.createdCommentRaw = createdCommentRaw;
        this.rank = rank;
        this.disabledComment = disabledComment;
        this.disabledReason = disabledReason;
        this.reported = reported;
    }

    /**
     * Every argument is required, so to change one field pass the current getter values for all
     * the others; this instance itself is never touched.
     */
    public final Comment copy(final String idComment,
                              final String comment,
                              final String createdCommentRaw,
                              final int rank,
                              final int disabledComment,
                              final int disabledReason,
                              final int reported) {
        return new Comment(idComment, comment, createdCommentRaw, rank, disabledComment, disabledReason, reported);
    }

    public String getIdComment() {
        return idComment;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatedCommentRaw() {
        return createdCommentRaw;
    }

    public int getRank() {
        return rank;
    }

    public int getDisabledComment() {
        return disabledComment;
    }

    public int getDisabledReason() {
        return disabledReason;
    }

    public int getReported() {
        return reported;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Comment)) {
            return false;
        }
        Comment other = (Comment) o;
        // Strings compare with equals and count two nulls as equal, while ints compare with ==.
        // Every field takes part, so adding a field needs matching changes here and in hashCode.
        return (idComment == null ? other.idComment == null : idComment.equals(other.idComment))
                && (comment == null ? other.comment == null : comment.equals(other.comment))
                && (createdCommentRaw == null ? other.createdCommentRaw == null
                        : createdCommentRaw.equals(other.createdCommentRaw))
                && rank == other.rank
                && disabledComment == other.disabledComment
                && disabledReason == other.disabledReason
                && reported == other.reported;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 before adding the next field and counts a null string as 0;
        // with all three strings null, rank 3 and the flags 0, the result is 3 * 31^3 = 89373.
        int result = (idComment != null ? idComment.hashCode() : 0) * 31;
        result = (result + (comment != null ? comment.hashCode() : 0)) * 31;
        result = result + (createdCommentRaw != null ? createdCommentRaw.hashCode() : 0);
        return (((result * 31 + rank) * 31 + disabledComment) * 31 + disabledReason) * 31 + reported;
    }

    @Override
    public String toString() {
        return "Comment(idComment=" + idComment + ", comment=" + comment + ", createdCommentRaw=" + createdCommentRaw
                + ", rank=" + rank + ", disabledComment=" + disabledComment + ", disabledReason=" + disabledReason
                + ", reported=" + reported + ")";
    }

    /**
     * Codes run 0 to 5 in declaration order, so ordinal() currently matches them. getCode()
     * returns the explicit value, which stays fixed if constants are reordered, while ordinal()
     * would shift.
     */
    public enum DisabledReason {
        DISABLED_REASON_GENERAL(0),
        DISABLED_REASON_VULGARISM(1),
        DISABLED_REASON_WEBSITE(2),
        DISABLED_REASON_NONSENSE(3),
        DISABLED_REASON_DUPLICITY(4),
        DISABLED_REASON_ULTIMATE(5);

        private final int code;

        DisabledReason(final int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }
    }
}
