/*
 * Assigns the fragment's rating bar, rating label and comment field from the inflated view, after
 * the superclass binding has run. Each lookup is required and also checks the widget class. A
 * missing id or a wrong widget type therefore fails while binding, rather than later as a null or
 * cast error.
 */
package cz.zenvivan.callinsider.ui.sub.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.mvp.send.FSend_ViewBinding;

public final class CommentFragment_ViewBinding extends FSend_ViewBinding {
   private CommentFragment fragment;

   public CommentFragment_ViewBinding(CommentFragment target, View source) {
      super(target, source);
      this.fragment = target;
      target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", SimpleRatingBar.class);
      target.ratingText = Utils.findRequiredViewAsType(source, R.id.ratingText, "field 'ratingText'", TextView.class);
      target.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment, "field 'commentTextView'", EditText.class);
   }
}
