/*
 * Binds AboutFragment's version TextView and its four buttons, and undoes that in unbind. The
 * constructor looks up each view in source, failing if a required one is missing, and gives each
 * button a debouncing click listener that calls the matching handler on the fragment. The button
 * views are kept in fields so that unbind can remove their listeners later. unbind clears the
 * target first and throws if that was already done, so it can run only once per binding.
 */
package cz.zenvivan.callinsider.ui.top.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;

public final class AboutFragment_ViewBinding implements Unbinder {

    private AboutFragment target;

    private View mailButtonView;
    private View twButtonView;
    private View wwwButtonView;
    private View fbButtonView;

    /**
     * target is final so that the anonymous listeners below can call it.
     */
    public AboutFragment_ViewBinding(final AboutFragment target, View source) {
        this.target = target;

        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);

        this.wwwButtonView = Utils.findRequiredView(source, R.id.wwwButton, "method 'wwwButton'");
        this.wwwButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wwwButton();
            }
        });

        this.fbButtonView = Utils.findRequiredView(source, R.id.fbButton, "method 'fbButton'");
        this.fbButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fbButton();
            }
        });

        this.twButtonView = Utils.findRequiredView(source, R.id.twButton, "method 'twButton'");
        this.twButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.twButton();
            }
        });

        this.mailButtonView = Utils.findRequiredView(source, R.id.mailButton, "method 'mailButton'");
        this.mailButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mailButton();
            }
        });
    }

    @Override
    public void unbind() {
        AboutFragment target = this.target;
        // A null target means unbind has already run, so a second call throws instead of touching
        // the cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling version drops the fragment's reference to its view. Removing each listener drops
        // that view's reference to the fragment through the listener.
        target.version = null;
        this.wwwButtonView.setOnClickListener(null);
        this.wwwButtonView = null;
        this.fbButtonView.setOnClickListener(null);
        this.fbButtonView = null;
        this.twButtonView.setOnClickListener(null);
        this.twButtonView = null;
        this.mailButtonView.setOnClickListener(null);
        this.mailButtonView = null;
    }
}
