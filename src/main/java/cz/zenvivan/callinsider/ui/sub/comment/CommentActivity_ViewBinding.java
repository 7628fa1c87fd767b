/*
 * Connects the activity's send view to sendComment. The one-argument constructor uses the window's
 * decor view as the root. The superclass binding runs first, then the R.id.send view is looked up
 * and given a click listener that calls the activity's sendComment.
 */
package cz.zenvivan.callinsider.ui.sub.comment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.mvp.send.ASend_ViewBinding;

public final class CommentActivity_ViewBinding extends ASend_ViewBinding {
    private CommentActivity activity;
    private View sendView;

    public CommentActivity_ViewBinding(CommentActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public CommentActivity_ViewBinding(final CommentActivity target, View source) {
        super(target, source);

        this.activity = target;

        View view;
        // findRequiredView throws if the layout has no R.id.send view, and the description string
        // names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.send, "method 'sendComment'");
        this.sendView = view;
        // The debouncing listener ignores rapid repeat clicks, which limits duplicate submissions
        // from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.sendComment();
            }
        });
    }
}
