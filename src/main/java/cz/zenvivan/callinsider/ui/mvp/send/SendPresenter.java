package cz.zenvivan.callinsider.ui.mvp.send;

import b.f.a.b_2;
import b.f.b.j;
import b.r;

import cz.zenvivan.callinsider.domain.validation.ValidationErrors;
import cz.zenvivan.callinsider.format.ErrorHandler;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;
import cz.zenvivan.callinsider.ui.mvp.Presenter;

public abstract class SendPresenter<T extends Presenter> extends Presenter {

    private final FSend<T> fragment;

    public SendPresenter(FSend<T> frag) {
        // The raw cast lets an FSend<T> pass where Presenter expects a BaseFragment<Presenter>.
        super((BaseFragment) frag);
        j.b(frag, "frag");
        this.fragment = frag;
    }

    public final FSend<T> getFragment() {
        return this.fragment;
    }

    /**
     * Progress is hidden first in every case. An empty error-type list counts as success and
     * finishes with result; otherwise the errors are shown and the screen stays open.
     */
    public final void onSendResult(ValidationErrors sendResponse, int result) {
        j.b(sendResponse, "sendResponse");
        fragment.hideProgress();
        boolean hasError = !sendResponse.getErrorTypes().isEmpty();
        if (hasError == true) {
            fragment.showValidationErrors(sendResponse);
        } else if (hasError == false) {
            fragment.finishWithResult(result);
        }

    }

    /**
     * Progress is hidden before ErrorHandler gets three callbacks: one shows the no-internet
     * error, one shows a given message as is, and one shows the generic error.
     */
    public final void onError(Throwable error) {
        j.b(error, "error");
        fragment.hideProgress();
        ErrorHandler.handle(fragment.m(), error,
                new b.f.a.a_2() {
                    @Override
                    public Object a() {
                        showNoInternet();
                        return r.a;
                    }

                    public final void showNoInternet() {
                        getFragment().showNoInternetError();
                    }
                },
                new b_2() {
                    @Override
                    public Object a(Object message) {
                        handleErrorMessage((String) message);
                        return r.a;
                    }

                    public final void handleErrorMessage(String it) {
                        j.b(it, "it");
                        getFragment().setErrorMessage(it);
                    }
                },
                new b.f.a.a_2() {
                    @Override
                    public Object a() {
                        showError();
                        return r.a;
                    }

                    private final void showError() {
                        getFragment().showGenericError();
                    }
                });
    }

}
