/*
 * Binds the detail fragment's views to its fields and its buttons to its handler methods, then
 * undoes this in unbind. The constructor searches the given source view for each id, writes the
 * found views into the fragment and adds debounced click listeners that call back into it. The
 * fab, share, call, message and save views are kept in this object's fields so unbind can later
 * remove their listeners. A second call to unbind throws.
 */
package cz.zenvivan.callinsider.ui.sub.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.support.view.ObservableScrollView;

public final class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  private View fabView;

  private View shareButtonView;

  private View callButtonView;

  private View messageButtonView;

  private View saveButtonView;

  /**
   * Every id below must be inside source; findRequiredView and findRequiredViewAsType throw on the
   * first one missing or of the wrong type, and nothing bound before it is undone.
   */
  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    this.target = target;

    View view;
    target.detailBottomWrapper = Utils.findRequiredViewAsType(source, R.id.detailBottomWrapper, "field 'detailBottomWrapper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'writeComment'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // Each listener captures the final target, so the fragment stays reachable from these views
    // until unbind removes the listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.writeComment();
      }
    });
    target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    target.spamLevel = Utils.findRequiredViewAsType(source, R.id.spamLevel, "field 'spamLevel'", TextView.class);
    target.blockSwitch = Utils.findRequiredViewAsType(source, R.id.blockCalls, "field 'blockSwitch'", Switch.class);
    target.commentScroll = Utils.findRequiredViewAsType(source, R.id.comment_scroll, "field 'commentScroll'", ObservableScrollView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.detailProgress = Utils.findRequiredViewAsType(source, R.id.detail_progress, "field 'detailProgress'", LinearLayout.class);
    // The share, call, message and save buttons are not given to the fragment as fields; only
    // their click handlers are bound, and the views are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.shareButton, "method 'shareButton'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.callButton, "method 'callButton'");
    callButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.messageButton, "method 'messageButton'");
    messageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.messageButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'saveButton'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveButton();
      }
    });
  }

  /**
   * Call once, when the fragment's views are torn down; the target fields and listeners cleared
   * here must not be used after it.
   */
  @Override
  public void unbind() {
    DetailFragment target = this.target;
    // A null target marks an earlier unbind, so a second call throws IllegalStateException instead
    // of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the rest of the work, so a call that fails partway still counts
    // as done and a repeat call throws.
    this.target = null;

    target.detailBottomWrapper = null;
    target.fab = null;
    target.views = null;
    target.comments = null;
    target.spamLevel = null;
    target.blockSwitch = null;
    target.commentScroll = null;
    target.loading = null;
    target.detailProgress = null;

    // Setting each listener to null drops the anonymous listener and its captured fragment, so
    // views that live on cannot keep the fragment reachable.
    fabView.setOnClickListener(null);
    fabView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    callButtonView.setOnClickListener(null);
    callButtonView = null;
    messageButtonView.setOnClickListener(null);
    messageButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
