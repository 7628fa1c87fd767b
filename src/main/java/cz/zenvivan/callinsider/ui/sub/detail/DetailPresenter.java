/*
 * Drives the number detail screen. onResume checks the local block list and starts a
 * remote-with-cache load of the number, whose result is filtered, localized and stored as
 * numberInfo before the fragment is told which layout to show. loadMoreComments fetches further
 * comment pages on demand: it takes its offset from the rows already in the fragment's bottom
 * wrapper and uses the loading flag to keep requests from overlapping. Every subscription goes
 * into the fragment's CompositeDisposable, and results that arrive after the fragment detaches are
 * dropped. The user actions work on the numberValue intent extra; unblocking and getNumberId also
 * read numberInfo.
 */
package cz.zenvivan.callinsider.ui.sub.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;


import com.crashlytics.android.Crashlytics;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.jetbrains.anko.internals.AnkoInternals;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.block.CallBlocker;
import cz.zenvivan.callinsider.block.NumberInfoLoader;
import cz.zenvivan.callinsider.block.PermissionHelper;
import cz.zenvivan.callinsider.domain.dao.DaoFactory;
import cz.zenvivan.callinsider.domain.model.BlockList;
import cz.zenvivan.callinsider.domain.model.NumberInfo;
import cz.zenvivan.callinsider.domain.validation.comment.Comment;
import cz.zenvivan.callinsider.format.CommentFormatter;
import cz.zenvivan.callinsider.format.CommonUtilsKt;
import cz.zenvivan.callinsider.format.ErrorHandler;
import cz.zenvivan.callinsider.format.CommentStateMapper;
import cz.zenvivan.callinsider.support.ui.FragmentUtilsKt;
import cz.zenvivan.callinsider.ui.mvp.Presenter;
import cz.zenvivan.callinsider.ui.top.blockList.BlockListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the number detail screen. It loads the number's info and comment pages, keeps the
 * last NumberInfo, and runs the actions on the "numberValue" extra.
 */
public final class DetailPresenter extends Presenter {
  /**
   * Null until the first load succeeds, then replaced on every resume's load. getNumberId,
   * unblockNumber and loadMoreComments read it.
   */
  private NumberInfo numberInfo;
  /**
   * True only between the subscription and the end of a comment-page request, so a second page
   * cannot be requested while one is pending.
   */
  private boolean loading;
  private final DetailFragment fragment;
  private final CallBlocker blockChecker;

  public DetailPresenter(DetailFragment frag) {
    super(frag);
    this.fragment = frag;
    // Uses whatever context the fragment has at the moment the presenter is constructed.
    this.blockChecker = new CallBlocker(this.fragment.getContext());
  }

  public final NumberInfo getNumberInfo() {
    return numberInfo;
  }

  private final void applyBlockState(NumberInfo info) {
    // Moves the switch only when the loaded info is judged unsafe. A safe result leaves the switch
    // as checkBlockedNumber set it.
    if (this.blockChecker.isUnsafe(info)) {
      this.fragment.resetBlockSwitch();
    }
  }

  private final void checkBlockedNumber(String number) {
    // the second argument is isBlocked's default value
    if (this.blockChecker.isBlocked(number, false)) {
      this.fragment.resetBlockSwitch();
    }
  }

  /**
   * The 20 here matches the page size that loadMoreComments requests.
   */
  private final void loadNumberInfo(String number) {
    // The inner remote subscription, added by NumberInfoLoader, and this outer one go into the
    // same CompositeDisposable, so clearing it stops the network call and the UI callbacks
    // together. The progress view is shown on subscribe and hidden on success, error or disposal.
    this.fragment.getSub().add(new NumberInfoLoader(this.fragment.getContext()).
        loadNumberInfo(this.fragment.getSub(), number, 20, 0).map(info -> {
          // Comments are sanitized here and get their disabled-reason text later, in
          // updateNumberInfo, so each first-page comment passes through both formatters in that
          // order.
          List<Comment> comments = info.getComments();
          // collectionSizeOrDefault presizes the list to the source's size, or to 10 when the
          // source is not a Collection.
          List<Comment> formatted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(comments, 10));
          for (Comment comment : comments) {
            formatted.add(CommentFormatter.sanitize(comment));
          }
          // Mask 28671 (0x6FFF) has every bit set except bit 12. So only the 13th argument, the
          // formatted comment list, replaces a value, and every other field keeps its current one.
          return NumberInfo.copyKeeping(info, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0.0D, 0, formatted,
              false, false, 28671, null);
        }).
        doOnSubscribe(disposable -> getFragment().getDetailProgress().setVisibility(View.VISIBLE)).
        doFinally(() -> getFragment().getDetailProgress().setVisibility(View.GONE)).subscribe(
        info -> updateNumberInfo(info),
        error -> reportNumberError(error)));
  }

  private final void reportCommentError(Throwable error) {
    // getActivity is null once the fragment is detached. An error that arrives after that is
    // dropped instead of touching the fragment's views.
    if (this.fragment.getActivity() == null) {
      return;
    }
    ErrorHandler.handle(this.fragment.getContext(), error, this.fragment.getOnLoadingNoInternet(),
        this.fragment.getOnLoadingHttpError(), this.fragment.getOnLoadingError());
  }

  private final void reportNumberError(Throwable error) {
    // Same detach guard as reportCommentError, here for the number info error views.
    if (this.fragment.getActivity() == null) {
      return;
    }
    ErrorHandler.handle(this.fragment.getContext(), error, this.fragment.getOnNoInternet(),
        this.fragment.getOnHttpError(), this.fragment.getOnGeneralError());
  }

  private final void showComments(List<Comment> list) {
    // A page that arrives after detach is dropped.
    if (this.fragment.getActivity() == null) {
      return;
    }
    // Pages arrive already sanitized from loadMoreComments, and only the disabled-reason text is
    // added here. Unlike the first page in updateNumberInfo, no comment is dropped here because of
    // its disabled reason.
    List<Comment> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
    for (Comment item : list) {
      arrayList.add(CommentFormatter.withDisabledText(item, this.fragment.getContext()));
    }
    this.fragment.showMoreComments(arrayList);
  }

  /**
   * The block state is applied first. Filtered and localized comments are then stored in
   * numberInfo before any show method runs.
   */
  private final void updateNumberInfo(NumberInfo numberInfo) {
    // Runs before the filter, so the unsafe check sees the info exactly as loaded, comment list
    // included.
    applyBlockState(numberInfo);
    List<Comment> visibleComments = new ArrayList<>();
    for (Comment comment : numberInfo.getComments()) {
      // Only comments disabled with the ULTIMATE reason are dropped. Comments with any other
      // disabled reason still show.
      if (comment.getDisabledReason() != Comment.DisabledReason.DISABLED_REASON_ULTIMATE.getCode()) {
        visibleComments.add(comment);
      }
    }
    List<Comment> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visibleComments, 10));
    for (Comment comment : visibleComments) {
      arrayList.add(CommentFormatter.withDisabledText(comment, this.fragment.getContext()));
    }
    // Same 28671 mask as in loadNumberInfo: only the comment list is replaced.
    numberInfo = NumberInfo.copyKeeping(numberInfo, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0.0D, 0, arrayList,
        false, false, 28671, null);
    this.numberInfo = numberInfo;
    // Emptied before the new state is shown, so rows from an earlier load do not count toward
    // loadMoreComments' offset.
    this.fragment.clearBottomWrapper();
    // A cached, non-error result triggers showNoInternet only when its comment count equals
    // countComments. That count is taken after the ULTIMATE filter above.
    if (numberInfo.isFromCache() && !numberInfo.isError() && numberInfo.getComments().size() == numberInfo.getCountComments()) {
      this.fragment.showNoInternet();
    }
    // Each state leads to one fragment method and returns. The cached no-internet notice above can
    // appear together with any of them.
    switch (CommentStateMapper.toCommentState(numberInfo)) {
      case ENABLED_COMMENTED:
        this.fragment.showNumberInfo(numberInfo);
        return;
      case ENABLED_NOT_COMMENTED:
        this.fragment.showUnknownNumber(numberInfo);
        return;
      case DISABLED_1:
        this.fragment.showBlockedNumber(numberInfo);
        return;
      case DISABLED_2_COMMENTED:
        this.fragment.showNoMoreComments(numberInfo);
        return;
      case DISABLED_2_NOT_COMMENTED:
        this.fragment.showNumberOnly(numberInfo);
        return;
      case DISABLED_3:
        this.fragment.showBlockedMessage();
        return;
      // An UNKNOWN state is only logged, and no show method runs for it.
      case UNKNOWN:
        Crashlytics.log("NumberInfoProvider.getNumberState -> UNKNOWN type");
        return;
      default:
        return;
    }
  }

  /**
   * The "phone" extra prefills the number in the new contact form.
   */
  public final void addToContacts() {
    // ACTION_INSERT with the contacts directory type opens the system's new-contact editor.
    this.fragment.startActivity(new Intent("android.intent.action.INSERT").setType("vnd.android.cursor.dir/contact").
        putExtra("phone", FragmentUtilsKt.getIntentExtra(this.fragment, "numberValue")));
  }

  public final void callNumber() {
    // ACTION_CALL needs CALL_PHONE granted. A null request or a denial places no call.
    Observable<Boolean> request = PermissionHelper.Companion.requestPermissions(this.fragment.getActivity(), "android.permission.CALL_PHONE");
    if (request != null) {
      request.subscribe(granted -> {
        if (granted) {
          getFragment().startActivity(new Intent("android.intent.action.CALL").setData(Uri.parse("tel:"
              + FragmentUtilsKt.getIntentExtra(getFragment(), "numberValue"))));
        }
      });
    }
  }

  public final void blockNumber() {
    // The raw extra value is what goes to the block list. The feedback is shown unconditionally
    // once the call returns.
    this.blockChecker.addToBlockList(FragmentUtilsKt.getIntentExtra(this.fragment, "numberValue"));
    this.fragment.showBlockedFeedback();
  }

  public final void unblockNumber() {
    String value = FragmentUtilsKt.getIntentExtra(this.fragment, "numberValue");
    // numberInfo is still null here if no load has finished yet, and CallBlocker receives it as it
    // is.
    List<BlockList.Classification> blocks = this.blockChecker.unblockNumber(value, this.numberInfo);
    // An empty block type list skips the dialog and shows the unblocked feedback instead.
    if (blocks.size() != 0) {
      this.fragment.showBlockDialog(value, blocks);
    } else {
      this.fragment.showUnblockedFeedback();
    }
  }

  public final int getNumberId() {
    // 0 is returned while no info has been loaded.
    return this.numberInfo != null ? this.numberInfo.getIdNumber() : 0;
  }

  public final void loadMoreComments() {
    // The wrapper's child count minus one is the offset of the next page.
    int offset = (this.fragment.getDetailBottomWrapper().getChildCount() - 1);
    int limit = this.numberInfo != null ? this.numberInfo.getCountComments() : 0;
    // Loads only while fewer than countComments + countCommentsDisabled rows are shown and loading
    // is false. The callbacks below set and clear loading. Example: counts 30 and 5 with 21
    // children give offset 20 < 35, so a page of 20 from offset 20 is requested.
    if (offset < limit + (this.numberInfo != null ? this.numberInfo.getCountCommentsDisabled() : 0) && !this.loading) {
      this.fragment.showLoading();
      // Each page holds 20 comments starting at offset. The number comes from the intent extra,
      // not from numberInfo.
      Disposable disposable = DaoFactory.Companion.createRepository(this.fragment.getContext())
          .getNumberComments(FragmentUtilsKt.getIntentExtra(this.fragment, "numberValue"), offset, 20)
          .doOnSubscribe(subscription -> this.loading = true)
          .doFinally(() -> this.loading = false)
          .map(comments -> {
            List<Comment> formatted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(comments, 10));
            for (Comment comment : comments) {
              formatted.add(CommentFormatter.sanitize(comment));
            }
            return formatted;
          })
          .subscribe(list -> showComments(list),
              error -> reportCommentError(error));
      // Kept in the fragment's CompositeDisposable so the request stops with the fragment's other
      // work. doFinally also runs on disposal, so the loading flag is cleared in that case too.
      this.fragment.getSub().add(disposable);
    }
  }

  @Override
  public void onResume() {
    String value = FragmentUtilsKt.getIntentExtra(this.fragment, "numberValue");
    // isBlocked returns its answer directly, so the switch is set from the local list before the
    // slower remote load can change it again through applyBlockState.
    checkBlockedNumber(value);
    // Runs on every resume, so returning to the screen reloads the info and rebuilds the comment
    // list.
    loadNumberInfo(value);
  }

  /**
   * Returns null and starts nothing when the fragment has no context. requireActivity is reached
   * only when getContext is non-null.
   */
  public final Unit openBlockList() {
    Context context = this.fragment.getContext();
    Unit result;
    if (context != null) {
      // Anko's createIntent builds an explicit intent for BlockListActivity with no extras.
      Intent intent = AnkoInternals.createIntent(this.fragment.requireActivity(), BlockListActivity.class, new Pair[0]);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      // CLEAR_TASK takes effect only together with NEW_TASK, which also allows starting from a
      // non-activity Context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // With CLEAR_TASK and NEW_TASK the block list becomes the only activity in its task, so
      // going back from it does not return to this screen.
      context.startActivity(intent);
      result = Unit.INSTANCE;
    } else {
      result = null;
    }
    return result;
  }

  public final void sendSms() {
    // The sms: URI carries the raw extra, so the messaging app receives the number exactly as it
    // is held in the intent.
    this.fragment.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("sms:"
        + FragmentUtilsKt.getIntentExtra(this.fragment, "numberValue"))));
  }

  public final void shareNumber() {
    String title = this.fragment.getString(R.string.share_the_number);
    // The number is appended directly to the content string with no separator.
    this.fragment.startActivity(CommonUtilsKt.createShareIntent(title,
        this.fragment.getString(R.string.share_the_number_content)
        + FragmentUtilsKt.getIntentExtra(this.fragment, "numberValue")));
  }

  public final DetailFragment getFragment() {
    return fragment;
  }
}
