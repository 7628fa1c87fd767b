/*
 * Turns the outcome of a send into fragment actions. A response with validation errors shows them,
 * and an empty one finishes the host with the given result code. A thrown error goes to
 * ErrorHandler with three callbacks: no internet, a message string and a generic error. Both paths
 * hide the progress view first.
 */
package cz.zenvivan.callinsider.ui.mvp.send;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.domain.validation.ValidationErrors;
import cz.zenvivan.callinsider.format.ErrorHandler;
import cz.zenvivan.callinsider.ui.mvp.Presenter;

public abstract class SendPresenter<T extends Presenter> extends Presenter {

    private final FSend<T> fragment;

    public SendPresenter(FSend<T> frag) {
        super(frag);
        Intrinsics.checkParameterIsNotNull(frag, "frag");
        this.fragment = frag;
    }

    public final FSend<T> getFragment() {
        return this.fragment;
    }

    public final void onSendResult(ValidationErrors sendResponse, int result) {
        Intrinsics.checkParameterIsNotNull(sendResponse, "sendResponse");
        // Hiding progress first makes the send button usable again whether the response shows
        // errors or closes the screen.
        fragment.hideProgress();
        // Any error type, even one, counts as failure; this also guarantees showValidationErrors
        // gets a non-empty list.
        boolean hasError = !sendResponse.getErrorTypes().isEmpty();
        if (hasError == true) {
            fragment.showValidationErrors(sendResponse);
        } else if (hasError == false) {
            fragment.finishWithResult(result);
        }

    }

    public final void onError(Throwable error) {
        Intrinsics.checkParameterIsNotNull(error, "error");
        fragment.hideProgress();
        // ErrorHandler picks which of the three callbacks runs; each one only updates the
        // fragment's error banner.
        ErrorHandler.handle(fragment.getContext(), error,
                new Function0() {
                    @Override
                    public Object invoke() {
                        showNoInternet();
                        return Unit.INSTANCE;
                    }

                    public final void showNoInternet() {
                        getFragment().showNoInternetError();
                    }
                },
                new Function1() {
                    @Override
                    public Object invoke(Object message) {
                        // The message arrives as an Object and is cast to String, then shown as
                        // given in the banner.
                        handleErrorMessage((String) message);
                        return Unit.INSTANCE;
                    }

                    public final void handleErrorMessage(String it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        getFragment().setErrorMessage(it);
                    }
                },
                new Function0() {
                    @Override
                    public Object invoke() {
                        showError();
                        return Unit.INSTANCE;
                    }

                    private final void showError() {
                        getFragment().showGenericError();
                    }
                });
    }

}
