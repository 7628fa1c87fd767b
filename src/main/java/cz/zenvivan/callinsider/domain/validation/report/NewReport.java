/*
 * Request body for reporting a comment by its id, with a contact email and a message, serialized
 * by Gson under the field names. It is an immutable value: equality and hashing cover all three
 * strings, with null handled on both sides.
 */
package cz.zenvivan.callinsider.domain.validation.report;

import com.google.gson.annotations.SerializedName;

public final class NewReport {

    @SerializedName("idComment")
    private final String idComment;

    @SerializedName("email")
    private final String email;

    @SerializedName("message")
    private final String message;

    /**
     * Gson builds through this constructor when present, so keys absent from the JSON stay empty
     * strings instead of null.
     */
    public NewReport() {
        this("", "", "");
    }

    public NewReport(final String idComment,
                     final String email,
                     final String message) {
        this.idComment = idComment;
        this.email = email;
        this.message = message;
    }

    public String getIdComment() {
        return idComment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NewReport)) {
            return false;
        }
        NewReport other = (NewReport) o;
        return (idComment == null ? other.idComment == null : idComment.equals(other.idComment))
                && (email == null ? other.email == null : email.equals(other.email))
                && (message == null ? other.message == null : message.equals(other.message));
    }

    @Override
    public int hashCode() {
        // With all three fields null the hash is 0. Otherwise idComment is multiplied by 31 twice
        // and email once before message is added.
        int result = (idComment != null ? idComment.hashCode() : 0) * 31;
        result = (result + (email != null ? email.hashCode() : 0)) * 31;
        return result + (message != null ? message.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NewReport(idComment=" + idComment + ", email=" + email + ", message=" + message + ")";
    }
}
