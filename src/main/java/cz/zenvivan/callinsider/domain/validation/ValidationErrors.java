/*
 * Holds the error type strings and bad words from a validation response and turns each error type
 * into an Android string resource id through a map that each subclass supplies. The subclass
 * chooses only the map. The two lists are set by the constructors and can be filled by Gson.
 */
package cz.zenvivan.callinsider.domain.validation;

import com.google.gson.annotations.SerializedName;

import cz.zenvivan.callinsider.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ValidationErrors {

    /**
     * Gson matches JSON by the SerializedName keys, not by field names, so renaming a field is
     * harmless but changing a key breaks parsing.
     */
    @SerializedName("e")
    private List<String> errorTypes;

    @SerializedName("b")
    private List<String> badWords;

    public abstract Map<String, Integer> getErrorMap();

    public ValidationErrors() {
        this(new ArrayList<>(), new ArrayList<>());
    }

    public ValidationErrors(final List<String> errors,
                            final List<String> badWords) {
        this.errorTypes = errors;
        this.badWords = badWords;
    }

    public final List<String> getErrorTypes() {
        return errorTypes;
    }

    // Unknown error types fall back to a generic message.
    public final int getErrorResource(final String error) {
        Integer errorId = getErrorMap().get(error);
        return errorId == null ? R.string.error_1 : errorId;
    }

    public final List<String> getBadWords() {
        return badWords;
    }
}
