/*
 * Error mapping for report validation, with three known error types, and lookup handled by the
 * base class.
 */
package cz.zenvivan.callinsider.domain.validation.report;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.validation.ValidationErrors;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ReportErrors extends ValidationErrors {

    /**
     * TooShort and PresenceOf also exist in CommentErrors, but here they resolve to
     * report-specific messages, because lookup uses this subclass's map.
     */
    private final Map<String, Integer> errorMessages = MapsKt.mapOf(
            TuplesKt.to("Email", R.string.report_error_email),
            TuplesKt.to("TooShort", R.string.report_error_too_short),
            TuplesKt.to("PresenceOf", R.string.report_error_presence_of));

    @Override
    public Map<String, Integer> getErrorMap() {
        return errorMessages;
    }

    public ReportErrors() {
        this(new ArrayList<>());
    }

    public ReportErrors(final List<String> errors) {
        super(errors, new ArrayList<>());
    }

}
