/*
 * Immutable contact with a required name and an optional image string. Gson maps the two fields to
 * the JSON keys name and image, and equality, hashing and toString use both fields.
 */
package cz.zenvivan.callinsider.domain.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Contact {
    @SerializedName("name")
    private final String name;
    @SerializedName("image")
    private final String image;

    public Contact(String name, String image) {
        // Only name is null-checked, so image may be null.
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        this.image = image;
    }

    // Default-arguments constructor: each set bit of mask selects the default for that parameter
    public Contact(String name, String image, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : image);
    }

    public Contact() {
        // Mask 3 sets both bits, so name and image each default to an empty string instead of the
        // nulls passed.
        this(null, null, 3, null);
    }

    public final String getName() {
        return this.name;
    }

    public final String getImage() {
        return this.image;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof Contact) {
                Contact that = (Contact)o;
                if(Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.image, that.image)) {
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
        // The hash of name is multiplied by 31 before the hash of image is added, and a null image
        // adds 0.
        int result = (this.name != null ? this.name.hashCode() : 0) * 31;
        return result + (this.image != null ? this.image.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Contact(name=" + this.name + ", image=" + this.image + ")";
    }
}
