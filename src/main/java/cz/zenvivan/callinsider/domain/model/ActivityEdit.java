/*
 * Immutable pair that binds an arbitrary item object to the LinearLayout row showing it, with
 * equality, hashing and a readable string all built from both parts.
 */
package cz.zenvivan.callinsider.domain.model;

import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityEdit {
    private final Object item;
    private final LinearLayout row;

    public ActivityEdit(Object item, LinearLayout row) {
        // Both parts are required: Kotlin's null check throws before any field is set, so the null
        // branches in hashCode never fire for instances built here.
        Intrinsics.checkParameterIsNotNull(item, "item");
        Intrinsics.checkParameterIsNotNull(row, "row");

        this.item = item;
        this.row = row;
    }

    public final Object getItem() {
        return this.item;
    }

    public final LinearLayout getRow() {
        return this.row;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o instanceof ActivityEdit) {
            ActivityEdit that = (ActivityEdit)o;
            // Items are compared first, and rows only when the items match.
            return !Intrinsics.areEqual(this.item, that.item)?false:Intrinsics.areEqual(this.row, that.row);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.item != null?this.item.hashCode():0;
        result = result * 31 + (this.row != null?this.row.hashCode():0);
        return result;
    }

    @Override
    public String toString() {
        return "ActivityEdit(item=" + this.item + ", row=" + this.row + ")";
    }
}
