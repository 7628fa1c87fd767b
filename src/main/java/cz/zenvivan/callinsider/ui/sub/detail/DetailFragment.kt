/*
 * Shows one phone number's details: the visit and comment counts, the spam percentage, the rank
 * graph, the comments and a block switch. A DetailPresenter, created in onCreate, drives it by
 * calling the public show*, on* and clear* members. Those members fill detailBottomWrapper with
 * inflated layouts, and the first-load error handlers act only while the wrapper has no children.
 * Reaching the end of commentScroll asks the presenter for more comments, which come back through
 * showMoreComments. The block switch passes its changes to the presenter, but resetBlockSwitch can
 * set it without firing that listener.
 */
package cz.zenvivan.callinsider.ui.sub.detail

import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import cz.zenvivan.callinsider.R
import cz.zenvivan.callinsider.block.CallBlocker
import cz.zenvivan.callinsider.domain.model.ActivityEdit
import cz.zenvivan.callinsider.domain.model.BlockList
import cz.zenvivan.callinsider.domain.model.NumberInfo
import cz.zenvivan.callinsider.domain.validation.comment.Comment
import cz.zenvivan.callinsider.support.ui.getIntentExtra
import cz.zenvivan.callinsider.support.ui.getRootGroup
import cz.zenvivan.callinsider.support.ui.ParenthesesSpanKt.highlightParentheses
import cz.zenvivan.callinsider.support.ui.inflateIntoFragment
import cz.zenvivan.callinsider.support.ui.DateKt.parseDate
import cz.zenvivan.callinsider.support.ui.showSnackbar
import cz.zenvivan.callinsider.support.view.ObservableScrollView
import cz.zenvivan.callinsider.support.view.RankGraphView
import cz.zenvivan.callinsider.ui.mvp.BaseFragment
import cz.zenvivan.callinsider.ui.sub.comment.CommentActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import org.jetbrains.anko.intentFor
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class DetailFragment : BaseFragment<DetailPresenter>(R.layout.detail_frag) {


    @BindView(R.id.blockCalls) lateinit var blockSwitch: Switch
    @BindView(R.id.detail_progress) lateinit var detailProgress: LinearLayout
    @BindView(R.id.detailBottomWrapper) lateinit var detailBottomWrapper: LinearLayout
    @BindView(R.id.loading) lateinit var loading: ProgressBar
    @BindView(R.id.comment_scroll) lateinit var commentScroll: ObservableScrollView
    @BindView(R.id.fab) lateinit var fab: FloatingActionButton
    @BindView(R.id.views) lateinit var views: TextView
    @BindView(R.id.comments) lateinit var comments: TextView
    @BindView(R.id.spamLevel) lateinit var spamLevel: TextView


    /**
     * setStats uses this to format Int counts with the grouping of the default locale, so 12345
     * becomes "12,345" in an English locale.
     */
    private var numberFormat: NumberFormat = NumberFormat.getInstance(Locale.getDefault())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is assigned before the view is created, so the view callbacks below find
        // it through presenter?.
        presenter = DetailPresenter(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // blockSwitch is touched only after the super call has returned the inflated layout.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // On API 28 (P) and later the switch is hidden and gets no listener, so blocking from this
        // screen is offered only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            blockSwitch.visibility = View.GONE
        } else {
            blockSwitch.setOnCheckedChangeListener(switchListener)
        }

        return view
    }


    override fun onStart() {
        super.onStart()
        // Scroll-end events are observed again each time the fragment starts, and the subscription
        // is kept in sub.
        observeCommentScroll()
    }


    /**
     * It is lazy so that resetBlockSwitch can restore this same instance after putting the no-op
     * listener in its place.
     */
    private val switchListener: CompoundButton.OnCheckedChangeListener by lazy {
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                presenter?.blockNumber()
            } else if (!isChecked) {
                presenter?.unblockNumber()
            }
        }
    }

    // Error handlers that only fill the bottom area while it is still empty
    val onNoInternet: () -> Unit = {
        if (detailBottomWrapper.childCount == 0) {
            // The "?" placeholders take the non-Int branch of setStats, so they are shown as they
            // are.
            setStats("?", "?", "?")
            detailBottomWrapper.addView(inflateIntoFragment(R.layout.detail_frag_no_internet))
        }
    }

    /**
     * The String argument is the error text shown in the http_error view.
     */
    val onHttpError: (String) -> Unit = {
        if (detailBottomWrapper.childCount == 0) {
            setStats("?", "?", "?")
            val errorView = inflateIntoFragment(R.layout.x_http_error)
            errorView?.findViewById<TextView>(R.id.http_error)?.text = it
            detailBottomWrapper.addView(errorView)
        }
    }

    val onGeneralError: () -> Unit = {
        if (detailBottomWrapper.childCount == 0) {
            setStats("?", "?", "?")
            detailBottomWrapper.addView(inflateIntoFragment(R.layout.x_general_error))
        }
    }

    // Error handlers that also hide the loading indicator
    val onLoadingError: () -> Unit = {
        Toast.makeText(requireActivity(), getString(R.string.error_2), Toast.LENGTH_LONG).show()
        loading.visibility = View.INVISIBLE
    }

    /**
     * Unlike the handlers above, these leave the wrapper alone, so comments already shown stay
     * visible while a toast or snackbar reports the failure.
     */
    val onLoadingNoInternet: () -> Unit = {
        loading.visibility = View.INVISIBLE
        showNoInternet()
    }

    val onLoadingHttpError: (String) -> Unit = {
        loading.visibility = View.INVISIBLE
        showSnackbar(it)
    }


    /**
     * Binds one comment into a row layout, which must contain stars, date, comment and row. Both
     * the first-page rows and the load-more rows use it.
     */
    private fun bindCommentView(view: View, comment: Comment): View {
        val stars = view.findViewById<SimpleRatingBar>(R.id.stars)
        val date = view.findViewById<TextView>(R.id.date)
        val commentLabel = view.findViewById<TextView>(R.id.comment)
        val row = view.findViewById<LinearLayout>(R.id.row)

        // Any nonzero disabledComment makes the row non-clickable, but only the value 1 also dims
        // it below. A reported comment is dimmed yet stays clickable.
        if (comment.disabledComment != 0) {
            row.isClickable = false
            row.background = context?.getDrawable(android.R.color.transparent)
        }
        if (comment.reported == 1 || comment.disabledComment == 1) {
            stars.alpha = 0.2f
            date.alpha = 0.2f
            commentLabel.alpha = 0.15f
        }

        // The rank is stored inverted relative to the star count
        stars.rating = (6 - comment.rank).toFloat()
        // The skeleton asks for month, day and year, and the locale chooses their order and
        // separators.
        date.text = DateFormat.format(
                DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMdyyyy"),
                parseDate(comment.createdCommentRaw)
        )
        commentLabel.text = comment.comment
        // onCommentLongPress consumes the long press only for enabled comments.
        row.setOnLongClickListener { onCommentLongPress(row, comment) }
        return view
    }


    /**
     * The 100 ms debounce means a burst of scroll-end events within 100 ms triggers one
     * loadMoreComments, which runs on the main thread.
     */
    private fun observeCommentScroll() = sub.add(
            commentScroll.onScrollEnd.debounce(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe {
                presenter?.loadMoreComments()
            }
    )

    /**
     * The parameters are typed Any so callers can pass Int counts or "?" placeholders. For
     * example, views = 1500 shows "1,500" in English, and spamLevel is never number-formatted.
     */
    private fun setStats(views: Any, comments: Any, spamLevel: Any) {
        this.views.text = if (views is Int) numberFormat.format(views) else views.toString()
        this.comments.text = if (comments is Int) numberFormat.format(comments) else comments.toString()
        this.spamLevel.text = spamLevel.toString()
    }

    /**
     * Inflating against getRootGroup with attachToRoot false resolves the layout params without
     * attaching, so the view is added only to the wrapper.
     */
    private fun addBottomLayout(layoutId: Int) {
        detailBottomWrapper.addView(
            LayoutInflater.from(activity)
                .inflate(layoutId, getRootGroup(), false)
        )
    }

    /**
     * Does nothing when the view or the rankBar is absent.
     */
    private fun updateRankGraph(info: NumberInfo) = view?.findViewById<RankGraphView>(R.id.rankBar)?.setGraph(info)

    /**
     * Adds a heading and then one row per comment, in list order.
     */
    private fun addComments(info: NumberInfo) {
        detailBottomWrapper.addView(inflateIntoFragment(R.layout.detail_frag_h3_comments))

        for (comment in info.comments) {
            val view = inflateIntoFragment(R.layout.detail_frag_comment)?.let {
                // lastIndexOf compares by equality, so any comment equal to the last one also has
                // its divider hidden.
                if (info.comments.lastIndex == info.comments.lastIndexOf(comment)) {
                    it.findViewById<View>(R.id.commentDivider)?.visibility = View.GONE
                }

                bindCommentView(it, comment)
            }

            // Rows whose inflation returns null are skipped.
            if (view != null) {
                detailBottomWrapper.addView(view)
            }
        }

        // setPadding takes pixels, and this bottom padding is added only when disabledNumber is 0.
        if (info.disabledNumber == 0) {
            detailBottomWrapper.setPadding(0, 0, 0, 110)
        }
    }

    /**
     * The order is stats, rank graph, comments and then the FAB.
     */
    fun showNumberInfo(numberInfo: NumberInfo) {
        // Spam level is the truncated average rank. An avgRank of 37.8 is shown as "37%".
        setStats(numberInfo.countVisits, numberInfo.countComments, "${numberInfo.avgRank.toInt()}%")
        updateRankGraph(numberInfo)
        addComments(numberInfo)
        showFab()
    }


    fun showBlockDialog(numberValue: String, unBlockNotPossibleReasons: List<BlockList.Classification>) {
        val blocker = CallBlocker(context)

        val msg = when {
            // This branch needs exactly [UNKNOWN, PATTERN] in that order. Any other list is judged
            // by its first element alone, so an empty list makes first() throw
            // NoSuchElementException.
            unBlockNotPossibleReasons == listOf(BlockList.Classification.UNKNOWN, BlockList.Classification.PATTERN) -> {
                // The "XXX" placeholder is replaced with the numberValue of the entry the blocker
                // finds. If the lookup gives null, the placeholder is removed.
                val pattern = blocker.lookupNumber(numberValue)?.numberValue
                getText(R.string.delete_feedback_pattern_unknown_text).toString()
                        .replace("XXX", pattern.orEmpty())
            }

            else -> when (unBlockNotPossibleReasons.first()) {
                BlockList.Classification.UNKNOWN ->
                    getText(R.string.delete_feedback_unknown_text).toString()

                BlockList.Classification.PATTERN -> {
                    val pattern = blocker.lookupNumber(numberValue)?.numberValue
                    getText(R.string.delete_feedback_pattern_text).toString()
                        .replace("XXX", pattern.orEmpty())
                }

                // The branches cover every Classification, as a when used as an expression
                // requires.
                BlockList.Classification.UNSAFE ->
                    getText(R.string.delete_feedback_unsafe_text).toString()
            }
        }

        val message = highlightParentheses(msg, context)

        // Returns the switch to checked while the dialog is open. Only the positive button goes on
        // to openBlockList.
        resetBlockSwitch()

        // If the context is null, no dialog appears, but the switch has already been reset. The
        // negative button only closes the dialog.
        context?.let { ctx ->
            AlertDialog.Builder(ctx)
                    .setTitle(getString(R.string.delete_feedback_pattern_title))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.yes) { _, _ -> presenter?.openBlockList() }
                    .setNegativeButton(android.R.string.no, NoOpDialogClickListener)
                    .show()
        }

    }

    /**
     * Hides the spinner, then appends rows in the "more" layout after the existing ones, with no
     * divider handling.
     */
    fun showMoreComments(comments: List<Comment>) {
        loading.visibility = View.INVISIBLE

        for (comment in comments) {
            val layout = inflateIntoFragment(R.layout.detail_frag_comment_more)
            if (layout != null) {
                detailBottomWrapper.addView(bindCommentView(layout, comment))
            }
        }
    }

    fun clearComments() {
        // Emptying the wrapper lets the first-load handlers and show methods add their content
        // again when the presenter runs onResume.
        detailBottomWrapper.removeAllViews()
        presenter?.onResume()
    }

    fun resetBlockSwitch() {
        // The no-op listener is in place while isChecked is set, so blockNumber is not called. The
        // real listener is restored afterwards.
        blockSwitch.setOnCheckedChangeListener(NoOpCheckedListener)
        blockSwitch.isChecked = true
        blockSwitch.setOnCheckedChangeListener(switchListener)
    }

    fun showBlockedMessage() {
        setStats("?", "?", "?")
        addBottomLayout(R.layout.detail_frag_msg_comments_blocked)
    }

    fun clearBottomWrapper() {
        detailBottomWrapper.removeAllViews()
    }

    fun showLoading() {
        loading.visibility = View.VISIBLE
    }


    fun showNoInternet() = showSnackbar(R.string.no_internet)

    fun showBlockedFeedback() = showSnackbar(R.string.delete_feedback_blocked)

    fun showUnblockedFeedback() = showSnackbar(R.string.delete_feedback_unblocked)


    /**
     * The FAB is shown here, though no spam level or graph is.
     */
    fun showUnknownNumber(numberInfo: NumberInfo) {
        setStats(numberInfo.countVisits, numberInfo.countComments, "?")
        addBottomLayout(R.layout.detail_frag_msg_add_comment)
        showFab()
    }

    /**
     * The visit count is shown while the comment count and spam level stay "?".
     */
    fun showBlockedNumber(numberInfo: NumberInfo) {
        setStats(numberInfo.countVisits, "?", "?")
        addBottomLayout(R.layout.detail_frag_msg_comments_blocked)
    }

    /**
     * Same as showNumberInfo, but a no-more-comments message follows the comments and the FAB is
     * not shown.
     */
    fun showNoMoreComments(numberInfo: NumberInfo) {
        setStats(numberInfo.countVisits, numberInfo.countComments, "${numberInfo.avgRank.toInt()}%")
        updateRankGraph(numberInfo)
        addComments(numberInfo)
        addBottomLayout(R.layout.detail_frag_msg_no_more_comment)
    }

    /**
     * A number with nothing else to show gets the same display as a blocked number.
     */
    fun showNumberOnly(numberInfo: NumberInfo) = showBlockedNumber(numberInfo)


    @OnClick fun callButton() { presenter?.callNumber() }
    @OnClick fun messageButton() { presenter?.sendSms() }
    @OnClick fun saveButton() { presenter?.addToContacts() }
    @OnClick fun shareButton() { presenter?.shareNumber() }


    /**
     * The cast to Int throws if the presenter is null or getNumberId returns something other than
     * an Int.
     */
    @OnClick fun writeComment() =
            startActivityForResult(
                    context?.intentFor<CommentActivity>(
                            "numberValue" to getIntentExtra("numberValue"),
                            "numberId" to (presenter?.getNumberId() as Int)),
                    9879
            )


    /**
     * Enabled comments are handed, together with their row, to the host activity as an
     * ActivityEdit. A host that is not a DetailActivity makes the cast throw ClassCastException.
     */
    private fun onCommentLongPress(v: LinearLayout, comment: Comment): Boolean {
        return if (comment.disabledComment == 0) {
            (activity as DetailActivity?)?.setActivityEdit(ActivityEdit(comment, v))
            true
        } else {
            false
        }
    }


    /**
     * Only showNumberInfo and showUnknownNumber call this.
     */
    private fun showFab() {
        fab.visibility = View.VISIBLE
    }

}
