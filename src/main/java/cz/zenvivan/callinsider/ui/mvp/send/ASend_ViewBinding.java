/*
 * Binds the progress wrapper and send button into an ASend after the parent binding has set the
 * toolbar.
 */
package cz.zenvivan.callinsider.ui.mvp.send;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.mvp.A_ViewBinding;

public class ASend_ViewBinding extends A_ViewBinding {

    private ASend target;

    public ASend_ViewBinding(ASend target) {
        this(target, target.getWindow().getDecorView());
    }

    public ASend_ViewBinding(ASend target, View source) {
        super(target, source);

        this.target = target;

        // Both views are required; a layout without send_progress_bar_wrapper or send throws here.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.send_progress_bar_wrapper, "field 'progressBar'", FrameLayout.class);
        target.sendButton = Utils.findRequiredViewAsType(source, R.id.send, "field 'sendButton'", ImageButton.class);
    }

}
