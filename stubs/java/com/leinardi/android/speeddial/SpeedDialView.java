// Stand-in for speed-dial's SpeedDialView (com.leinardi.android.speeddial): a main button that
// opens and closes a column of labelled action buttons; choosing one calls the
// OnActionSelectedListener with its item. Each action button carries the item's id.
package com.leinardi.android.speeddial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class SpeedDialView extends LinearLayout {

    public interface OnActionSelectedListener {
        /** Returns true to keep the speed dial open, false to close it. */
        boolean onActionSelected(SpeedDialActionItem actionItem);
    }

    private final Button mainButton;
    private OnActionSelectedListener onActionSelectedListener;
    private boolean open;

    public SpeedDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        mainButton = new Button(context);
        mainButton.setText("+");
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showActions(!open);
            }
        });
        addView(mainButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addActionItem(final SpeedDialActionItem actionItem) {
        Context context = getContext();
        if (actionItem.getTheme() != 0) {
            context = new ContextThemeWrapper(context, actionItem.getTheme());
        }
        Button action = new Button(context);
        action.setId(actionItem.getId());
        action.setText(actionItem.getLabel(getContext()));
        action.setCompoundDrawablesWithIntrinsicBounds(actionItem.getFabImageResource(), 0, 0, 0);
        action.setVisibility(open ? VISIBLE : GONE);
        action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnActionSelectedListener listener = onActionSelectedListener;
                if (listener == null || !listener.onActionSelected(actionItem)) {
                    close();
                }
            }
        });
        // Actions stack above the main button, which stays last.
        addView(action, getChildCount() - 1,
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnActionSelectedListener(OnActionSelectedListener listener) {
        onActionSelectedListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        showActions(false);
    }

    /**
     * Opening and closing here only toggles visibility and switches the main button's text between
     * + and ×, with no animation; the library animates a floating action button and its actions.
     */
    private void showActions(boolean show) {
        open = show;
        mainButton.setText(show ? "\u00d7" : "+");
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mainButton) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }
}
