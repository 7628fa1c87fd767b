/*
 * Validates and sends a comment. saveComment builds a repository from the fragment's context and
 * checks rank and text with isValid. Only when both pass does it show progress and subscribe to
 * sendComment, adding the subscription to the fragment's sub container. On a result it clears the
 * cached data for the number and hands the errors to onSendResult with code 9879; on failure it
 * passes the throwable to onError.
 */
package cz.zenvivan.callinsider.ui.sub.comment;

import io.reactivex.functions.Consumer;

import kotlin.text.StringsKt;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.dao.DaoFactory;
import cz.zenvivan.callinsider.domain.dao.helpers.NumberInfoRepository;
import cz.zenvivan.callinsider.domain.validation.comment.CommentErrors;
import cz.zenvivan.callinsider.domain.validation.comment.NewComment;
import cz.zenvivan.callinsider.ui.mvp.send.SendPresenter;

public final class CommentPresenter extends SendPresenter<CommentPresenter> {
   private final CommentFragment fragment;

   /**
    * Rank is checked before text, so only one message shows at a time. For example, rank 6 from
    * zero stars reports comment_error_rank, and rank 3 with a blank comment reports
    * comment_error_too_short.
    */
   private final boolean isValid(int rank, String comment) {
      boolean valid = true;
      int text;
      if (1 <= rank && 5 >= rank) {
         if (!StringsKt.isBlank(comment)) {
            return valid;
         }

         text = R.string.comment_error_too_short;
      } else {
         text = R.string.comment_error_rank;
      }

      valid = this.showError(text);
      return valid;
   }

   /**
    * Always returns false, so isValid can return the result of showing the error directly.
    */
   private final boolean showError(int text) {
      this.getFragment().setErrorText(text, "");
      return false;
   }

   public final void saveComment(final String numberValue, int rank, String comment, int numberId) {
      final NumberInfoRepository repository = DaoFactory.Companion.createRepository(this.getFragment().getContext());
      if (this.isValid(rank, comment)) {
         this.getFragment().showProgress();
         this.getFragment().getSub().add(repository.sendComment(new NewComment(numberId, numberValue, comment, 102, rank)).subscribe(new Consumer<CommentErrors>() {
            @Override
            public final void accept(CommentErrors errors) {
               // Runs for every returned CommentErrors value, so this number's cache is dropped
               // whether or not the errors object reports problems.
               repository.clearCacheFor(numberValue);
               CommentPresenter.this.onSendResult(errors, 9879);
            }
         }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e) {
               CommentPresenter.this.onError(e);
            }
         }));
      }

   }

   public CommentPresenter(CommentFragment fragment) {
      super(fragment);
      this.fragment = fragment;
   }
}
