/*
 * Host activity for screens that compose and send text. setupEditText registers the edit field,
 * the confirm dialog's title and message, and the toolbar text. From then on, both the toolbar's
 * navigation button and the back key ask for confirmation before leaving if the field holds any
 * text, and leave at once otherwise. showSending and hideSending swap the send button for a
 * progress view while a request runs, and both need the views bound first.
 */
package cz.zenvivan.callinsider.ui.mvp.send;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import butterknife.BindView;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.model.ViewStyle;
import cz.zenvivan.callinsider.support.ui.ActivityUtilsKt;
import cz.zenvivan.callinsider.ui.mvp.FragmentHostActivity;

public abstract class ASend extends FragmentHostActivity {

    /**
     * titleRes and messageRes stay 0 until setupEditText. The dialog is shown only when editText
     * is set, which happens in that same call, so it always gets the resources passed there.
     */
    private int titleRes;

    private int messageRes;

    private EditText editText;

    @BindView(R.id.send)
    public ImageButton sendButton;

    @BindView(R.id.send_progress_bar_wrapper)
    public FrameLayout progressBar;

    public ASend(int layoutId) {
        // Flags 26 give no title, so the base onCreate leaves the toolbar alone and setupEditText
        // sets it up. Cancel-on-back stays false, so the base onResume does not replace this
        // navigation listener.
        super(layoutId, null, ViewStyle.STACK, false, false, 26, null);
    }

    /**
     * Yes runs onConfirm. No has an empty handler, so the dialog just closes and the screen stays.
     */
    private final AlertDialog showConfirmDialog(final Function0<Unit> onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(titleRes));
        builder.setMessage(getString(messageRes));
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                onConfirm.invoke();
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
            }
        });
        return builder.show();
    }

    public final void setupEditText(final EditText editTextView, String toolbarText, int titleRes, int messageRes) {
        Intrinsics.checkParameterIsNotNull(editTextView, "editTextView");
        Intrinsics.checkParameterIsNotNull(toolbarText, "toolbarText");
        editText = editTextView;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        ActivityUtilsKt.setupToolbar(this, toolbarText);
        // A later onNormalMode call replaces this listener with one that finishes without asking.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                EditText text = editText;
                boolean hasText = false;
                if (text != null) {
                    Editable content = text.getText();
                    // A non-empty field opens the dialog, whose confirm action finishes the
                    // activity; an empty or unset field finishes at once.
                    if (content != null && content.length() > 0) {
                        hasText = true;
                    }
                }
                if (hasText == true) {
                    showConfirmDialog(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            finishActivity();
                            return Unit.INSTANCE;
                        }

                        private final void finishActivity() {
                            finish();
                        }
                    });
                } else if (hasText == false) {
                    finish();
                }

            }
        });
    }

    public final void showSending() {
        FrameLayout progressBar = this.progressBar;
        // Throws if the views are not bound yet. Disabling send while the progress view shows
        // stops further taps on it.
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        }

        progressBar.setVisibility(View.VISIBLE);
        ImageButton sendButton = this.sendButton;
        if (sendButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendButton");
        }

        sendButton.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        boolean hasChanged = false;
        EditText text = editText;
        if (text != null) {
            Editable content = text.getText();
            if (content != null && content.length() > 0) {
                hasChanged = true;
            } else {
                hasChanged = false;
            }
        } else {
            hasChanged = false;
        }
        if (hasChanged == true) {
            // Confirming goes to the inherited back handling and not to this override, so the
            // dialog does not open again.
            showConfirmDialog(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    callSuperBackPressed();
                    return Unit.INSTANCE;
                }

                public final void callSuperBackPressed() {
                    superOnBackPressed();
                }
            });
        } else if (hasChanged == false) {
            super.onBackPressed();
        }
    }

    /**
     * Reverses showSending: hides the progress view and lets send be tapped again.
     */
    public final void hideSending() {
        FrameLayout progressBar = this.progressBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        }

        progressBar.setVisibility(View.GONE);
        ImageButton sendButton = this.sendButton;
        if (sendButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendButton");
        }

        sendButton.setEnabled(true);
    }

    /**
     * Gives the dialog callback a way to run the parent's onBackPressed, skipping the text check
     * above.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
