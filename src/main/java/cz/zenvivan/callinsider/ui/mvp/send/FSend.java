/*
 * Base fragment for send forms. It shows and hides an error banner and asks its ASend host to show
 * progress or finish. Errors arrive either as validation results, where the first error type picks
 * a string resource and any bad words are appended, or as plain messages. The close button hides
 * the banner again.
 */
package cz.zenvivan.callinsider.ui.mvp.send;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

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


    @BindView(R.id.send_error)
    public RelativeLayout sendError;

    @BindView(R.id.send_error_text)
    public TextView sendErrorText;

    public final RelativeLayout getSendError() {
        // Throws if the view was never bound or was cleared by unbind.
        RelativeLayout errorLayout = sendError;
        if (errorLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendError");
        }

        return errorLayout;
    }


    /**
     * Shows the banner with the resource string followed directly by suffixText. With resource
     * text "Bad words: " and suffix "foo bar", the banner reads "Bad words: foo bar". getString
     * throws if the fragment is not attached.
     */
    public final void setErrorText(int errorStringId, String suffixText) {
        Intrinsics.checkParameterIsNotNull(suffixText, "suffixText");
        RelativeLayout errorLayout = sendError;
        if (sendError == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendError");
        }

        errorLayout.setVisibility(View.VISIBLE);
        TextView errorTextView = sendErrorText;
        if (sendErrorText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendErrorText");
        }

        Object[] args = new Object[]{getString(errorStringId), suffixText};
        String text = String.format("%s%s", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(text, "java.lang.String.format(format, *args)");
        errorTextView.setText(text);
    }

    // the first error type decides which message is shown
    public final void showValidationErrors(ValidationErrors sendResponse) {
        Intrinsics.checkParameterIsNotNull(sendResponse, "sendResponse");
        // first throws on an empty list, so callers must pass at least one error type;
        // SendPresenter calls this only when the list is non-empty.
        String errorType = CollectionsKt.first(sendResponse.getErrorTypes());
        switch (errorType) {
            case "BadWords":
                // Bad words are joined with single spaces, with no prefix or postfix and no limit,
                // so ["a", "b"] becomes "a b"; every other type gets an empty suffix.
                setErrorText(sendResponse.getErrorResource(CollectionsKt.first(sendResponse.getErrorTypes())),
                        CollectionsKt.joinToString(sendResponse.getBadWords(), " ", "", "", -1, "...",
                                null));
                break;
            default:
                setErrorText(sendResponse.getErrorResource(CollectionsKt.first(sendResponse.getErrorTypes())), "");
        }

    }

    /**
     * Both fallbacks show a fixed resource with no suffix.
     */
    public final void showGenericError() {
        setErrorText(R.string.error_4, "");
    }

    public final void showNoInternetError() {
        setErrorText(R.string.no_internet, "");
    }

    /**
     * The host must be an ASend or the cast fails. Returns null without showing progress when
     * getActivity() gives null.
     */
    public final Unit showProgress() {
        ASend activityCallback = (ASend) getActivity();
        if (activityCallback != null) {
            activityCallback.showSending();
            return Unit.INSTANCE;
        } else {
            return null;
        }
    }

    /**
     * Like showProgress, but restores the send button and hides the progress view.
     */
    public final Unit hideProgress() {
        ASend activityCallback = (ASend) getActivity();
        if (activityCallback != null) {
            activityCallback.hideSending();
            return Unit.INSTANCE;
        } else {
            return null;
        }
    }

    /**
     * Shows the text as given, with no resource lookup, for messages handed over by
     * SendPresenter's error path.
     */
    public final void setErrorMessage(String errorText) {
        Intrinsics.checkParameterIsNotNull(errorText, "errorText");
        RelativeLayout errorLayout = sendError;
        if (sendError == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendError");
        }

        errorLayout.setVisibility(View.VISIBLE);
        TextView errorTextView = sendErrorText;
        if (sendErrorText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendErrorText");
        }

        errorTextView.setText(errorText);
    }


    @OnClick
    public final void closeError() {
        // setErrorText and setErrorMessage make the banner visible again.
        getSendError().setVisibility(View.GONE);
    }

    /**
     * The result is set before finishing so it travels with the finish. If getActivity() gives null,
     * neither step happens.
     */
    public final void finishWithResult(int result) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setResult(result, new Intent());
        }

        activity = getActivity();
        if (activity != null) {
            activity.finish();
        }

    }

}
