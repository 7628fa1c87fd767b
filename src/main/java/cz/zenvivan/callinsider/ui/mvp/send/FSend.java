package cz.zenvivan.callinsider.ui.mvp.send;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.a.h;
import b.f.b.j;
import b.f.b.y;
import b.r;

import butterknife.BindView;
import butterknife.OnClick;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.validation.ValidationErrors;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;
import cz.zenvivan.callinsider.ui.mvp.Presenter;

import java.util.Arrays;

public abstract class FSend<T extends Presenter> extends BaseFragment<T> {


    public FSend(int layoutId) {
        super(layoutId);
    }


    @BindView
    public RelativeLayout sendError;

    @BindView
    public TextView sendErrorText;

    public final RelativeLayout getSendError() {
        RelativeLayout errorLayout = sendError;
        if (errorLayout == null) {
            j.b("sendError");
        }

        return errorLayout;
    }


    /**
     * The error string is followed directly by suffixText with no separator. For example,
     * "Blocked: " plus "foo bar" gives "Blocked: foo bar".
     */
    public final void setErrorText(int errorStringId, String suffixText) {
        j.b(suffixText, "suffixText");
        RelativeLayout errorLayout = sendError;
        if (sendError == null) {
            j.b("sendError");
        }

        errorLayout.setVisibility(View.VISIBLE);
        TextView errorTextView = sendErrorText;
        if (sendErrorText == null) {
            j.b("sendErrorText");
        }

        y stringCompanionObject = y.a;
        Object[] args = (Object[]) (new Object[]{b(errorStringId), suffixText});
        String text = String.format("%s%s", Arrays.copyOf(args, args.length));
        j.a(text, "java.lang.String.format(format, *args)");
        errorTextView.setText((CharSequence) text);
    }

    // the first error type decides which message is shown
    public final void showValidationErrors(ValidationErrors sendResponse) {
        j.b(sendResponse, "sendResponse");
        String errorType = h.c(sendResponse.getErrorTypes());
        switch (errorType) {
            // Only BadWords adds a suffix, built from getBadWords() with a single space as the
            // separator argument. Every other type shows its message alone.
            case "BadWords":
                setErrorText(sendResponse.getErrorResource(h.c(sendResponse.getErrorTypes())),
                        h.a((Iterable) sendResponse.getBadWords(), (CharSequence) " ", null, null, 0, null, null, 62,
                                null));
                break;
            default:
                setErrorText(sendResponse.getErrorResource(h.c(sendResponse.getErrorTypes())), "");
        }

    }

    public final void showGenericError() {
        setErrorText(R.string.error_4, "");
    }

    public final void showNoInternetError() {
        setErrorText(R.string.no_internet, "");
    }

    /**
     * The host must be an ASend or the cast fails. Returns null without showing progress when o()
     * gives null.
     */
    public final r showProgress() {
        ASend activityCallback = (ASend) o();
        if (activityCallback != null) {
            activityCallback.showSending();
            return r.a;
        } else {
            return null;
        }
    }

    public final r hideProgress() {
        ASend activityCallback = (ASend) o();
        if (activityCallback != null) {
            activityCallback.hideSending();
            return r.a;
        } else {
            return null;
        }
    }

    /**
     * Unlike setErrorText, the string is shown exactly as given, with no resource lookup.
     */
    public final void setErrorMessage(String errorText) {
        j.b(errorText, "errorText");
        RelativeLayout errorLayout = sendError;
        if (sendError == null) {
            j.b("sendError");
        }

        errorLayout.setVisibility(View.VISIBLE);
        TextView errorTextView = sendErrorText;
        if (sendErrorText == null) {
            j.b("sendErrorText");
        }

        errorTextView.setText((CharSequence) errorText);
    }


    /**
     * Only hides the panel; the old text stays until the next error replaces it.
     */
    @OnClick
    public final void closeError() {
        getSendError().setVisibility(View.GONE);
    }

    /**
     * The result is set before finishing so it travels with the finish. If o() gives null, neither
     * step happens.
     */
    public final void finishWithResult(int result) {
        androidx.e.a.e_2 activity = o();
        if (activity != null) {
            activity.setResult(result, new Intent());
        }

        activity = o();
        if (activity != null) {
            activity.finish();
        }

    }

}
