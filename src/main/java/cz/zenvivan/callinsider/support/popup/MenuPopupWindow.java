package cz.zenvivan.callinsider.support.popup;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

public final class MenuPopupWindow extends PopupWindow {
    public MenuPopupWindow(View menu) {
        // -2 is WRAP_CONTENT for both sides. The transparent background set below is what lets
        // outside touches dismiss the window.
        super(menu, -2, -2, true);
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable((Drawable)(new ColorDrawable(0)));
    }
}
