/*
 * Collects a star rating and comment text for a number and hands them to a CommentPresenter.
 * onCreate creates the presenter, and onCreateView attaches the rating listener after the
 * superclass has created the view. Each rating change restyles the label, picks a text for the
 * star count and opens the keyboard on the comment field. submitComment reads the host activity's
 * "numberValue" and "numberId" extras, turns stars into a rank and calls saveComment.
 */
package cz.zenvivan.callinsider.ui.sub.comment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.format.CommonUtilsKt;
import cz.zenvivan.callinsider.ui.mvp.send.FSend;

import org.jetbrains.anko.Sdk27PropertiesKt;

public final class CommentFragment extends FSend<CommentPresenter> {
   @BindView(R.id.comment)
   public EditText commentTextView;
   @BindView(R.id.rating)
   public SimpleRatingBar rating;
   @BindView(R.id.ratingText)
   public TextView ratingText;

   public CommentFragment() {
      super(R.layout.comment_frag);
   }

   /**
    * Uses the bound rating field, so it must run only after the view exists, as onCreateView
    * ensures.
    */
   private final void setupRatingBar() {
      this.rating.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
         @Override
         public final void onRatingChanged(SimpleRatingBar ratingBar, float rating, boolean fromUser) {
            CommentFragment.this.getRatingText().setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            int color;
            // getContext() is null when the fragment is detached, and the label colour then falls
            // back to 0.
            if (CommentFragment.this.getContext() != null) {
               color = ContextCompat.getColor(CommentFragment.this.getContext(), R.color.colorAccent);
            } else {
               color = 0;
            }

            Sdk27PropertiesKt.setTextColor(CommentFragment.this.getRatingText(), color);
            TextView textView = CommentFragment.this.getRatingText();
            // r1 is the default, so both a one-star rating and the zero case below show the r1
            // text.
            int text = R.string.r1;
            // A cleared bar is raised back to one star, so a user change cannot leave it at zero.
            if (rating == 0.0F) {
               ratingBar.setRating(1.0F);
            } else if (rating != 1.0F) {
               if (rating == 2.0F) {
                  text = R.string.r2;
               } else if (rating == 3.0F) {
                  text = R.string.r3;
               } else if (rating == 4.0F) {
                  text = R.string.r4;
               } else if (rating == 5.0F) {
                  text = R.string.r5;
               } else {
                  text = R.string.rate_the_number;
               }
            }

            textView.setText(CommentFragment.this.getString(text));
            CommonUtilsKt.showKeyboard(CommentFragment.this.getContext(), CommentFragment.this.getCommentTextView());
         }
      });
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      this.setupRatingBar();
      return view;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setPresenter(new CommentPresenter(this));
   }

   public final TextView getRatingText() {
      return this.ratingText;
   }

   public final EditText getCommentTextView() {
      return this.commentTextView;
   }

   public final void submitComment() {
      // Hides any earlier error first, so a message from a previous attempt does not stay on
      // screen during the new one.
      this.getSendError().setVisibility(View.GONE);
      // Without a host activity or presenter nothing is sent, because the intent extras and the
      // save both depend on them.
      if (this.getActivity() != null) {
         CommentPresenter presenter = this.getPresenter();
         if (presenter != null) {
            Activity activity = this.getActivity();
            String numberValue = activity.getIntent().getStringExtra("numberValue");
            // The int cast truncates: 3.5 stars becomes 3, rank 3; 0 stars gives rank 6, which the
            // presenter rejects.
            // stars are stored as a rank in reverse order: 5 stars is rank 1
            int rank = 6 - (int)this.rating.getRating();
            String comment = this.commentTextView.getText().toString();
            activity = this.getActivity();

            // numberId is 0 when the extra is missing.
            int numberId = activity.getIntent().getIntExtra("numberId", 0);
            presenter.saveComment(numberValue, rank, comment, numberId);
         }

      }
   }
}
