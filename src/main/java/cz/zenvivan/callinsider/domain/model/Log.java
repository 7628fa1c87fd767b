/*
 * Immutable call-log record: a number string, a long date, an optional name and average rank, a
 * comment count with its Comment list, an int disabledNumber and a downloaded flag. Entries are
 * built directly, through the mask constructor that supplies defaults, or derived from an existing
 * entry with copy or copyKeeping. equals, hashCode and toString cover all eight fields, so two
 * logs are equal only when every field matches, with the comment lists compared by List equality.
 */
package cz.zenvivan.callinsider.domain.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.domain.validation.comment.Comment;

import java.util.ArrayList;
import java.util.List;

public final class Log {
    private final String numberValue;
    private final long date;
    private final String name;
    private final Double avgRank;
    private final int countComments;
    private final List<Comment> comments;
    private final int disabledNumber;
    private final boolean downloaded;

    public Log(String numberValue, long date, String name, Double avgRank, int countComments, List<Comment> comments, int disabledNumber, boolean downloaded) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        // Only numberValue and comments are checked, so name and avgRank may be null; the given
        // list is stored as the same reference, not copied.
        Intrinsics.checkParameterIsNotNull(comments, "comments");
        this.numberValue = numberValue;
        this.date = date;
        this.name = name;
        this.avgRank = avgRank;
        this.countComments = countComments;
        this.comments = comments;
        this.disabledNumber = disabledNumber;
        this.downloaded = downloaded;
    }

    public Log() {
        // Mask 255 sets all eight bits, giving an empty number, date 0, a null name and rank, zero
        // counts, a new empty ArrayList and downloaded false.
        this(null, 0L, null, null, 0, null, 0, false, 255, null);
    }

    // Default-arguments constructor: each set bit of mask selects the default for that parameter
    public Log(String numberValue, long date, String name, Double avgRank, int countComments, List comments, int disabledNumber, boolean downloaded, int mask, DefaultConstructorMarker marker) {
        // Each defaulted construction gets its own new ArrayList, so default logs never share one
        // comment list. The downloaded test is written with == 0 but still yields false whenever
        // bit 128 is set.
        this((mask & 1) != 0 ? "" : numberValue,
                (mask & 2) != 0 ? 0L : date,
                (mask & 4) != 0 ? null : name,
                (mask & 8) != 0 ? null : avgRank,
                (mask & 16) != 0 ? 0 : countComments,
                (mask & 32) != 0 ? new ArrayList() : comments,
                (mask & 64) != 0 ? 0 : disabledNumber,
                (mask & 128) == 0 ? downloaded : false);
    }

    /**
     * A set mask bit keeps the receiver's field. Mask 254 keeps everything but numberValue, giving
     * the same log under a new number. marker is ignored.
     */
    public static Log copyKeeping(Log log, String numberValue, long date, String name, Double avgRank, int countComments, List comments, int disabledNumber, boolean downloaded, int mask, Object marker) {
        return log.copy((mask & 1) != 0 ? log.numberValue : numberValue,
                (mask & 2) != 0 ? log.date : date,
                (mask & 4) != 0 ? log.name : name,
                (mask & 8) != 0 ? log.avgRank : avgRank,
                (mask & 16) != 0 ? log.countComments : countComments,
                (mask & 32) != 0 ? log.comments : comments,
                (mask & 64) != 0 ? log.disabledNumber : disabledNumber,
                (mask & 128) != 0 ? log.downloaded : downloaded);
    }

    /**
     * Reapplies the constructor's null checks, so copyKeeping cannot produce a log with a null
     * number or comment list.
     */
    public final Log copy(String numberValue, long date, String name, Double avgRank, int countComments, List<Comment> comments, int disabledNumber, boolean downloaded) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        Intrinsics.checkParameterIsNotNull(comments, "comments");
        return new Log(numberValue, date, name, avgRank, countComments, comments, disabledNumber, downloaded);
    }

    public final String getNumberValue() {
        return this.numberValue;
    }

    public final long getDate() {
        return this.date;
    }

    public final Double getAvgRank() {
        return this.avgRank;
    }

    public final int getCountComments() {
        return this.countComments;
    }

    public final List<Comment> getComments() {
        return this.comments;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof Log) {
                Log that = (Log)o;
                if(Intrinsics.areEqual(this.numberValue, that.numberValue) && this.date == that.date
                        && Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.avgRank, that.avgRank)
                        && this.countComments == that.countComments && Intrinsics.areEqual(this.comments, that.comments)
                        && this.disabledNumber == that.disabledNumber && this.downloaded == that.downloaded) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = (this.numberValue != null ? this.numberValue.hashCode() : 0) * 31;
        // The long date is folded to an int by XOR-ing its high and low 32-bit halves; for date
        // 2^32 + 5 that is 1 ^ 5 = 4.
        result = ((result + (int)(this.date ^ this.date >>> 32)) * 31 + (this.name != null ? this.name.hashCode() : 0)) * 31;
        result = ((result + (this.avgRank != null ? this.avgRank.hashCode() : 0)) * 31 + this.countComments) * 31;
        result = ((result + (this.comments != null ? this.comments.hashCode() : 0)) * 31 + this.disabledNumber) * 31;
        // downloaded adds 1 or 0 as the last term.
        return result + (this.downloaded ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Log(numberValue=" + this.numberValue + ", date=" + this.date + ", name=" + this.name + ", avgRank=" + this.avgRank + ", countComments=" + this.countComments + ", comments=" + this.comments + ", disabledNumber=" + this.disabledNumber + ", downloaded=" + this.downloaded + ")";
    }

    public final int getDisabledNumber() {
        return this.disabledNumber;
    }

    public final boolean isDownloaded() {
        return this.downloaded;
    }
}
