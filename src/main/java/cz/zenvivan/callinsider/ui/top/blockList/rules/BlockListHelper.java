/*
 * Decides whether a block-list entry counts as a plain number entry: only when its origin is not
 * the pattern origin and it has no contact name.
 */
package cz.zenvivan.callinsider.ui.top.blockList.rules;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.domain.model.BlockList;
import cz.zenvivan.callinsider.domain.model.Contact;

public final class BlockListHelper {


    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Example: a non-pattern entry whose contact is null, or whose contact has a null name,
         * returns true; the same entry with a named contact returns false; any pattern-origin
         * entry returns false whatever its contact.
         */
        public final boolean isNumberEntry(BlockList blockList) {
            Intrinsics.checkParameterIsNotNull(blockList, "blockList");

            // Starts true and survives only through the early return; both other branches set it
            // to false.
            boolean isNumberEntry = true;

            if (blockList.getOrigin() != BlockList.Origin.PATTERN.getCode()) {
                Contact contact = blockList.getContact();
                if ((contact == null ? null : contact.getName()) == null) {
                    return isNumberEntry;
                }
                isNumberEntry = false;
            } else {
                isNumberEntry = false;
            }

            return isNumberEntry;
        }


    }

}
