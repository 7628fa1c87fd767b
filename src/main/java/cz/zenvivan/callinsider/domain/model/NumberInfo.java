/*
 * Immutable, Serializable snapshot of what is known about one number. It holds an id, the number
 * string, a visit count, comment totals, the five counts countCommentsR5 to countCommentsR1, a
 * double avgRank, an int disabledNumber, the Comment list and the two flags isError and fromCache.
 * Gson reads and writes it under the short keys a through m plus isError and fromCache, so
 * renaming a Java field leaves the JSON unchanged, while editing a SerializedName value changes
 * the key Gson expects. Defaults come from the mask constructor and copies from copy and
 * copyKeeping, and equality and hashing span all fifteen fields.
 */
package cz.zenvivan.callinsider.domain.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.domain.validation.comment.Comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class NumberInfo implements Serializable {
    /**
     * Keys are single letters in field order, and incoming JSON must use exactly these keys for
     * Gson to fill the fields.
     */
    @SerializedName("a")
    private final int idNumber;
    @SerializedName("b")
    private final String numberValue;
    @SerializedName("c")
    private final int countVisits;
    @SerializedName("d")
    private final int countComments;
    @SerializedName("e")
    private final int countCommentsDisabled;
    @SerializedName("f")
    private final int countCommentsR5;
    @SerializedName("g")
    private final int countCommentsR4;
    @SerializedName("h")
    private final int countCommentsR3;
    @SerializedName("i")
    private final int countCommentsR2;
    @SerializedName("j")
    private final int countCommentsR1;
    /**
     * avgRank is a primitive double, so unlike the nullable rank in Log it always has a value, 0.0
     * by default.
     */
    @SerializedName("k")
    private final double avgRank;
    @SerializedName("l")
    private final int disabledNumber;
    @SerializedName("m")
    private final List<Comment> comments;
    /**
     * Unlike the other fields, the two flags keep their full names as keys.
     */
    @SerializedName("isError")
    private final boolean isError;
    @SerializedName("fromCache")
    private final boolean fromCache;

    public NumberInfo() {
        // Mask 32767 is 2^15 - 1 and sets all fifteen bits. Numbers and counts default to 0,
        // avgRank to 0.0, numberValue to an empty string, comments to a new empty ArrayList and
        // both flags to false.
        this(0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0.0D, 0, null, false, false, 32767, null);
    }

    public NumberInfo(int idNumber, String numberValue, int countVisits, int countComments, int countCommentsDisabled, int countCommentsR5, int countCommentsR4, int countCommentsR3, int countCommentsR2, int countCommentsR1, double avgRank, int disabledNumber, List<Comment> comments, boolean isError, boolean fromCache) {
        // numberValue and comments must be non-null. The list reference is stored without copying,
        // so later changes made to that list show through this object.
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        Intrinsics.checkParameterIsNotNull(comments, "comments");
        this.idNumber = idNumber;
        this.numberValue = numberValue;
        this.countVisits = countVisits;
        this.countComments = countComments;
        this.countCommentsDisabled = countCommentsDisabled;
        this.countCommentsR5 = countCommentsR5;
        this.countCommentsR4 = countCommentsR4;
        this.countCommentsR3 = countCommentsR3;
        this.countCommentsR2 = countCommentsR2;
        this.countCommentsR1 = countCommentsR1;
        this.avgRank = avgRank;
        this.disabledNumber = disabledNumber;
        this.comments = comments;
        this.isError = isError;
        this.fromCache = fromCache;
    }

    // Default-arguments constructor: each set bit of mask selects the default for that parameter
    public NumberInfo(int idNumber, String numberValue, int countVisits, int countComments, int countCommentsDisabled, int countCommentsR5, int countCommentsR4, int countCommentsR3, int countCommentsR2, int countCommentsR1, double avgRank, int disabledNumber, List comments, boolean isError, boolean fromCache, int mask, DefaultConstructorMarker marker) {
        // Mask bits follow parameter order, from 1 for idNumber up to 16384 for fromCache. Mask
        // 4096 alone, for example, replaces just the comment list with a new empty one.
        this((mask & 1) != 0 ? 0 : idNumber,
                (mask & 2) != 0 ? "" : numberValue,
                (mask & 4) != 0 ? 0 : countVisits,
                (mask & 8) != 0 ? 0 : countComments,
                (mask & 16) != 0 ? 0 : countCommentsDisabled,
                (mask & 32) != 0 ? 0 : countCommentsR5,
                (mask & 64) != 0 ? 0 : countCommentsR4,
                (mask & 128) != 0 ? 0 : countCommentsR3,
                (mask & 256) != 0 ? 0 : countCommentsR2,
                (mask & 512) != 0 ? 0 : countCommentsR1,
                (mask & 1024) != 0 ? 0.0D : avgRank,
                (mask & 2048) != 0 ? 0 : disabledNumber,
                (mask & 4096) != 0 ? new ArrayList() : comments,
                (mask & 8192) != 0 ? false : isError,
                (mask & 16384) != 0 ? false : fromCache);
    }

    /**
     * The mask has the opposite sense to the default mask: a set bit keeps the field of info and a
     * clear bit takes the argument. So mask 32767 - 8192 = 24575 returns a copy that differs only
     * in isError. marker is ignored.
     */
    public static NumberInfo copyKeeping(NumberInfo info, int idNumber, String numberValue, int countVisits, int countComments, int countCommentsDisabled, int countCommentsR5, int countCommentsR4, int countCommentsR3, int countCommentsR2, int countCommentsR1, double avgRank, int disabledNumber, List comments, boolean isError, boolean fromCache, int mask, Object marker) {
        return info.copy((mask & 1) != 0 ? info.idNumber : idNumber,
                (mask & 2) != 0 ? info.numberValue : numberValue,
                (mask & 4) != 0 ? info.countVisits : countVisits,
                (mask & 8) != 0 ? info.countComments : countComments,
                (mask & 16) != 0 ? info.countCommentsDisabled : countCommentsDisabled,
                (mask & 32) != 0 ? info.countCommentsR5 : countCommentsR5,
                (mask & 64) != 0 ? info.countCommentsR4 : countCommentsR4,
                (mask & 128) != 0 ? info.countCommentsR3 : countCommentsR3,
                (mask & 256) != 0 ? info.countCommentsR2 : countCommentsR2,
                (mask & 512) != 0 ? info.countCommentsR1 : countCommentsR1,
                (mask & 1024) != 0 ? info.avgRank : avgRank,
                (mask & 2048) != 0 ? info.disabledNumber : disabledNumber,
                (mask & 4096) != 0 ? info.comments : comments,
                (mask & 8192) != 0 ? info.isError : isError,
                (mask & 16384) != 0 ? info.fromCache : fromCache);
    }

    /**
     * The null checks run again here, so copies obey the same non-null rule for numberValue and
     * comments as the constructor.
     */
    public final NumberInfo copy(int idNumber, String numberValue, int countVisits, int countComments, int countCommentsDisabled, int countCommentsR5, int countCommentsR4, int countCommentsR3, int countCommentsR2, int countCommentsR1, double avgRank, int disabledNumber, List<Comment> comments, boolean isError, boolean fromCache) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        Intrinsics.checkParameterIsNotNull(comments, "comments");
        return new NumberInfo(idNumber, numberValue, countVisits, countComments, countCommentsDisabled, countCommentsR5, countCommentsR4, countCommentsR3, countCommentsR2, countCommentsR1, avgRank, disabledNumber, comments, isError, fromCache);
    }

    public final int getIdNumber() {
        return this.idNumber;
    }

    public final String getNumberValue() {
        return this.numberValue;
    }

    public final int getCountVisits() {
        return this.countVisits;
    }

    public final int getCountComments() {
        return this.countComments;
    }

    public final int getCountCommentsDisabled() {
        return this.countCommentsDisabled;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof NumberInfo) {
                NumberInfo that = (NumberInfo)o;
                // avgRank is compared with Double.compare, so two NaN ranks count as equal while
                // 0.0 and -0.0 do not, unlike ==.
                if(this.idNumber == that.idNumber && Intrinsics.areEqual(this.numberValue, that.numberValue)
                        && this.countVisits == that.countVisits && this.countComments == that.countComments
                        && this.countCommentsDisabled == that.countCommentsDisabled
                        && this.countCommentsR5 == that.countCommentsR5 && this.countCommentsR4 == that.countCommentsR4
                        && this.countCommentsR3 == that.countCommentsR3 && this.countCommentsR2 == that.countCommentsR2
                        && this.countCommentsR1 == that.countCommentsR1 && Double.compare(this.avgRank, that.avgRank) == 0
                        && this.disabledNumber == that.disabledNumber && Intrinsics.areEqual(this.comments, that.comments)
                        && this.isError == that.isError && this.fromCache == that.fromCache) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int getCountCommentsR5() {
        return this.countCommentsR5;
    }

    public final int getCountCommentsR4() {
        return this.countCommentsR4;
    }

    public final int getCountCommentsR3() {
        return this.countCommentsR3;
    }

    @Override
    public int hashCode() {
        // Each field is added and the running total multiplied by 31, in declaration order, so the
        // result is a 31-based combination of all fifteen fields; int overflow just wraps.
        int result = this.idNumber * 31;
        result = (((((((((result + (this.numberValue != null ? this.numberValue.hashCode() : 0)) * 31 + this.countVisits) * 31
                + this.countComments) * 31 + this.countCommentsDisabled) * 31 + this.countCommentsR5) * 31
                + this.countCommentsR4) * 31 + this.countCommentsR3) * 31 + this.countCommentsR2) * 31
                + this.countCommentsR1) * 31;
        // doubleToLongBits agrees with the Double.compare equality above, since equal ranks give
        // equal bits. The long is folded to an int by XOR of its halves, as Long.hashCode does.
        long avgRankBits = Double.doubleToLongBits(this.avgRank);
        result = ((result + (int)(avgRankBits ^ avgRankBits >>> 32)) * 31 + this.disabledNumber) * 31;
        result = (result + (this.comments != null ? this.comments.hashCode() : 0)) * 31;
        // Booleans add 1 for true and 0 for false.
        result = (result + (this.isError ? 1 : 0)) * 31;
        return result + (this.fromCache ? 1 : 0);
    }

    public final int getCountCommentsR2() {
        return this.countCommentsR2;
    }

    public final int getCountCommentsR1() {
        return this.countCommentsR1;
    }

    public final double getAvgRank() {
        return this.avgRank;
    }

    public final int getDisabledNumber() {
        return this.disabledNumber;
    }

    public final List<Comment> getComments() {
        return this.comments;
    }

    /**
     * isError and fromCache get is-prefixed accessors, and both are false when their mask bits are
     * set in the default constructor.
     */
    public final boolean isError() {
        return this.isError;
    }

    public final boolean isFromCache() {
        return this.fromCache;
    }

    @Override
    public String toString() {
        // Lists all fifteen fields by name, with the comments list rendered through its own
        // toString.
        return "NumberInfo(idNumber=" + this.idNumber + ", numberValue=" + this.numberValue + ", countVisits=" + this.countVisits + ", countComments=" + this.countComments + ", countCommentsDisabled=" + this.countCommentsDisabled + ", countCommentsR5=" + this.countCommentsR5 + ", countCommentsR4=" + this.countCommentsR4 + ", countCommentsR3=" + this.countCommentsR3 + ", countCommentsR2=" + this.countCommentsR2 + ", countCommentsR1=" + this.countCommentsR1 + ", avgRank=" + this.avgRank + ", disabledNumber=" + this.disabledNumber + ", comments=" + this.comments + ", isError=" + this.isError + ", fromCache=" + this.fromCache + ")";
    }

    /**
     * Seven states, each holding a fixed int code from 0 to 6 in declaration order.
     */
    public static enum CommentState {
        ENABLED_COMMENTED(0),
        ENABLED_NOT_COMMENTED(1),
        DISABLED_1(2),
        DISABLED_2_COMMENTED(3),
        DISABLED_2_NOT_COMMENTED(4),
        DISABLED_3(5),
        UNKNOWN(6);

        private final int code;

        private CommentState(int code) {
            this.code = code;
        }
    }
}
