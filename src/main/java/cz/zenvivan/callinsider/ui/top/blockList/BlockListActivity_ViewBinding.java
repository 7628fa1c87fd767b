/*
 * Binds the block-list activity's delete and reviews image buttons onto the activity and wires
 * their taps and long presses back to it. The parent binding runs first through super, so its
 * views are bound before these two. Each button gets a debouncing listener for taps, which
 * suppresses rapid repeat clicks, and a long-click listener that returns whatever the activity's
 * tooltip method returns.
 */
package cz.zenvivan.callinsider.ui.top.blockList;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.mvp.ARoot_ViewBinding;

public final class BlockListActivity_ViewBinding extends ARoot_ViewBinding {
  private BlockListActivity target;

  private View blockListDeleteButton;

  private View blockListReviewsButton;

  /**
   * Uses the window's decor view as the root, so the ids are searched in the whole window's view
   * hierarchy.
   */
  public BlockListActivity_ViewBinding(BlockListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlockListActivity_ViewBinding(final BlockListActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and this description names the
    // field and both methods in that error.
    view = Utils.findRequiredView(source, R.id.block_list_delete, "field 'blockListDelete', method 'deleteNumberInBlockList', and method 'deleteNumberInBlockListTooltip'");
    target.blockListDelete = Utils.castView(view, R.id.block_list_delete, "field 'blockListDelete'", ImageButton.class);
    blockListDeleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteNumberInBlockList();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The returned boolean tells Android whether the long press was consumed; a false result
        // leaves the press unconsumed.
        return target.deleteNumberInBlockListTooltip();
      }
    });
    view = Utils.findRequiredView(source, R.id.block_list_reviews, "field 'blockListReviews', method 'displayReviews', and method 'displayReviewsTooltip'");
    target.blockListReviews = Utils.castView(view, R.id.block_list_reviews, "field 'blockListReviews'", ImageButton.class);
    blockListReviewsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayReviews();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.displayReviewsTooltip();
      }
    });
  }
}
