/*
 * Validates and sends a report on a comment for ReportFragment. submit checks that neither the
 * email nor the message is blank; a failed check puts an error string into the fragment and stops.
 * Otherwise it shows progress and subscribes to the repository's sendReport with a NewReport built
 * from the comment id, email and message. The subscription is added to the fragment's set. Results
 * go to the inherited onSendResult and errors to onError.
 */
package cz.zenvivan.callinsider.ui.sub.report;

import io.reactivex.functions.Consumer;

import kotlin.text.StringsKt;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.dao.DaoFactory;
import cz.zenvivan.callinsider.domain.validation.report.NewReport;
import cz.zenvivan.callinsider.domain.validation.report.ReportErrors;
import cz.zenvivan.callinsider.ui.mvp.send.SendPresenter;

public final class ReportPresenter extends SendPresenter<ReportPresenter> {

    public ReportPresenter(ReportFragment frag) {
        super(frag);
    }

    /**
     * Shows the error's string resource in the error panel. It always returns false so
     * validateInput can return it directly.
     */
    private final boolean showError(int errorCode) {
        getFragment().setErrorText(errorCode, "");
        return false;
    }

    private final boolean validateInput(String email, String message) {
        int errorCode;

        // The email is checked before the message, so when both are blank only the email error
        // shows. Example: email "a@b" with message "  " fails the message check and shows
        // report_error_too_short.
        if (StringsKt.isBlank(email)) {
            errorCode = R.string.report_error_email;
        } else if (!StringsKt.isBlank(message)) {
            return true;
        } else {
            errorCode = R.string.report_error_too_short;
        }
        return showError(errorCode);
    }

    public final void submit(String email, String message, String idComment) {
        // The progress indicator is shown only after validation passes. A failed check shows its
        // error instead.
        if (validateInput(email, message)) {
            getFragment().showProgress();
            // The subscription joins the fragment's set.
            getFragment().getSub().add(DaoFactory.Companion.createRepository(getFragment().getContext())
                    .sendReport(new NewReport(idComment, email, message))
                    .subscribe(new Consumer<ReportErrors>() {
                        @Override
                        public final void accept(ReportErrors it) {
                            ReportPresenter.this.onSendResult(it, 9880);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable it) {
                            ReportPresenter.this.onError(it);
                        }
                    }));
        }
    }
}
