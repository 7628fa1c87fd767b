/*
 * Shows a given menu view as a focusable popup sized to its content, with the dialog animation and
 * a transparent background.
 */
package cz.zenvivan.callinsider.support.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class MenuPopupWindow extends PopupWindow {
    public MenuPopupWindow(View menu) {
        // The transparent background set below is what lets outside touches dismiss the window.
        super(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The platform dialog animation style is used for both showing and hiding the popup.
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
