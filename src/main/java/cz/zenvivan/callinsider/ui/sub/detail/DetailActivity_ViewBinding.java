/*
 * Connects the detail activity's three image buttons, found under the window's decor view, to
 * fields and handler methods of the activity. The base binding's constructor runs first, then each
 * button is looked up, cast, stored on the target and given a debounced click listener that calls
 * the target. The delete and copy buttons also get long-click listeners that return the target's
 * result.
 */
package cz.zenvivan.callinsider.ui.sub.detail;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.mvp.A_ViewBinding;

public final class DetailActivity_ViewBinding extends A_ViewBinding {
  private DetailActivity target;

  private View commentDeleteView;

  private View commentCopyView;

  private View detailDotsView;

  public DetailActivity_ViewBinding(DetailActivity target) {
    // With no root view given, the window's decor view is searched, so every listed id must
    // already be in the activity's content by this point.
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string is used only in the exception that findRequiredView throws when the
    // id is missing, so a layout without this button fails here at bind time.
    view = Utils.findRequiredView(source, R.id.comment_delete, "field 'commentDelete', method 'commentReport', and method 'commentReportTooltip'");
    target.commentDelete = Utils.castView(view, R.id.comment_delete, "field 'commentDelete'", ImageButton.class);
    commentDeleteView = view;
    // DebouncingOnClickListener drops further debounced clicks until the next main-thread frame,
    // so a quick double tap calls commentReport once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commentReport();
      }
    });
    // The boolean from commentReportTooltip is what tells Android whether the long press was
    // consumed; false lets the press go on to other handling.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.commentReportTooltip();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_copy, "field 'commentCopy', method 'commentCopy', and method 'commentCopyTooltip'");
    target.commentCopy = Utils.castView(view, R.id.comment_copy, "field 'commentCopy'", ImageButton.class);
    commentCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commentCopy();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.commentCopyTooltip();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_dots, "field 'detailDots' and method 'detailMenu'");
    target.detailDots = Utils.castView(view, R.id.detail_dots, "field 'detailDots'", ImageButton.class);
    detailDotsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detailMenu();
      }
    });
  }
}
