/*
 * Hosts the comment form, with one CommentFragment created along with the activity as its content.
 * On each resume it passes the fragment's comment field and the "numberValue" intent extra to the
 * inherited setupEditText, together with the leave-comment alert title and message. The send
 * button forwards to the fragment's submitComment.
 */
package cz.zenvivan.callinsider.ui.sub.comment;

import android.widget.EditText;

import butterknife.OnClick;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;
import cz.zenvivan.callinsider.ui.mvp.send.ASend;

public final class CommentActivity extends ASend {
   private final CommentFragment fragment = new CommentFragment();

   public CommentActivity() {
      super(R.layout.send_act);
   }

   @Override
   public BaseFragment createFragment() {
      return this.getFragment();
   }

   /**
    * createFragment returns this same instance, so the activity and its host logic always refer to
    * one fragment.
    */
   public CommentFragment getFragment() {
      return this.fragment;
   }

   @Override
   protected void onResume() {
      super.onResume();
      EditText commentView = this.getFragment().getCommentTextView();
      String numberValue = this.getIntent().getStringExtra("numberValue");
      super.setupEditText(commentView, numberValue, R.string.alert_leave_comment_title, R.string.alert_leave_comment_message);
   }

   @OnClick(R.id.send)
   public final void sendComment() {
      this.getFragment().submitComment();
   }
}
