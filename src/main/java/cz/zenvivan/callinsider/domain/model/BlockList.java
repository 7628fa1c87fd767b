/*
 * Immutable block-list entry holding a number string, an int origin code, a date string and an
 * optional Contact. Instances come from the four-argument constructor, or from the no-arg one,
 * which goes through the mask constructor to fill every default. copy and copyKeeping derive
 * altered entries from an existing one. Companion.fromCode turns a stored origin int back into an
 * Origin constant by matching getCode.
 */
package cz.zenvivan.callinsider.domain.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.NoSuchElementException;

public final class BlockList {
    public static final BlockList.Companion Companion = new BlockList.Companion(null);
    private final String numberValue;
    private final int origin;
    private final String date;
    private final Contact contact;

    public BlockList(String numberValue, int origin, String date, Contact contact) {
        // numberValue and date must be non-null, while contact may be null.
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        Intrinsics.checkParameterIsNotNull(date, "date");
        this.numberValue = numberValue;
        this.origin = origin;
        this.date = date;
        this.contact = contact;
    }

    public BlockList() {
        // Mask 15 sets all four bits, so every argument is replaced: numberValue and date become
        // empty strings, origin becomes Origin.NUMBER's code 0, and contact becomes null. The null
        // literals passed here never reach the null checks.
        this(null, 0, null, null, 15, null);
    }

    // Default-arguments constructor: each set bit of mask selects the default for that parameter
    public BlockList(String numberValue, int origin, String date, Contact contact, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : numberValue,
                (mask & 2) != 0 ? Origin.NUMBER.getCode() : origin,
                (mask & 4) != 0 ? "" : date,
                (mask & 8) != 0 ? null : contact);
    }

    /**
     * Here a set mask bit keeps the receiver's current field instead of the passed value. With
     * mask 14, only numberValue is taken from the arguments, and origin, date and contact are
     * carried over. marker is ignored.
     */
    public static BlockList copyKeeping(BlockList blockList, String numberValue, int origin, String date, Contact contact, int mask, Object marker) {
        return blockList.copy((mask & 1) != 0 ? blockList.numberValue : numberValue,
                (mask & 2) != 0 ? blockList.origin : origin,
                (mask & 4) != 0 ? blockList.date : date,
                (mask & 8) != 0 ? blockList.contact : contact);
    }

    /**
     * Repeats the constructor's null checks, so a copy cannot hold a null number or date.
     */
    public final BlockList copy(String numberValue, int origin, String date, Contact contact) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        Intrinsics.checkParameterIsNotNull(date, "date");
        return new BlockList(numberValue, origin, date, contact);
    }

    public final String getNumberValue() {
        return this.numberValue;
    }

    public final int getOrigin() {
        return this.origin;
    }

    public final Contact getContact() {
        return this.contact;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof BlockList) {
                BlockList that = (BlockList)o;
                if(Intrinsics.areEqual(this.numberValue, that.numberValue) && this.origin == that.origin
                        && Intrinsics.areEqual(this.date, that.date) && Intrinsics.areEqual(this.contact, that.contact)) {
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
        // Fields are folded in declaration order with multiplier 31, over the same four fields
        // equals compares, so equal entries hash alike.
        int result = (this.numberValue != null ? this.numberValue.hashCode() : 0) * 31;
        result = ((result + this.origin) * 31 + (this.date != null ? this.date.hashCode() : 0)) * 31;
        return result + (this.contact != null ? this.contact.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BlockList(numberValue=" + this.numberValue + ", origin=" + this.origin + ", date=" + this.date + ", contact=" + this.contact + ")";
    }

    public static enum Classification {
        PATTERN(0),
        UNKNOWN(1),
        UNSAFE(2);

        private final int code;

        private Classification(int code) {
            this.code = code;
        }
    }

    public static enum Origin {
        NUMBER(0),
        PATTERN(1),
        LOG(2),
        CONTACT(3);

        private final int code;

        private Origin(int code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final BlockList.Origin fromCode(int code) {
            // Linear scan over the four constants; codes 0 to 3 are distinct, so the first match
            // is the only one.
            for (BlockList.Origin origin : BlockList.Origin.values()) {
                if (origin.getCode() == code) {
                    return origin;
                }
            }
            // Any code outside 0 to 3, for example 4, ends here with an exception rather than a
            // null.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }
}
