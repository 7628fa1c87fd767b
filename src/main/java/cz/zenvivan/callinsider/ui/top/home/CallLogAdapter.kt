/*
 * Shows call-log entries as an expandable list in which each string header maps to a list of Log
 * rows. setData replaces the headers and rows together, then redraws the list. Each child row is
 * filled by four private helpers: number, time, comment text and a rating icon. Each group row
 * gets a title and a divider.
 */
package cz.zenvivan.callinsider.ui.top.home

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cz.zenvivan.callinsider.R
import cz.zenvivan.callinsider.domain.model.Log
import cz.zenvivan.callinsider.format.CommentFormatter
import cz.zenvivan.callinsider.format.getOrInflateView
import cz.zenvivan.callinsider.support.adapter.GroupedListAdapter
import org.jetbrains.anko.backgroundResource
import java.util.Date

/**
 * context may be null. Every string lookup then falls back to an empty string, and fallback views
 * are built from the null context.
 */
class CallLogAdapter(private val context: Context?,
                      listDataHeader: List<String>,
                      listChildData: Map<String, List<Log>>
) : GroupedListAdapter(listDataHeader, listChildData) {

    private fun bindNumber(log: Log, view: View) {
        view.findViewById<TextView>(R.id.numberValue).text = log.numberValue
    }

    private fun bindTime(log: Log, view: View) {
        // Date takes epoch milliseconds, so log.date is read that way. The time format follows the
        // 12- or 24-hour setting for context.
        view.findViewById<TextView>(R.id.callTime).text = DateFormat.getTimeFormat(context).format(Date(log.date))
    }

    private fun bindComment(log: Log, view: View) {
        // The first matching case wins. disabledNumber 1 or 3 overrides any comments. Next come
        // the joined comments. The "nobody commented" text is used only for downloaded logs.
        // Otherwise the text is empty.
        val text =
                if (  log.disabledNumber == 1 ||
                      log.disabledNumber == 3) {
                    context?.getString(R.string.comments_disabled_short) ?: ""
                }
                else if (log.comments.isNotEmpty()) {
                    val commentsHtml = CommentFormatter.joinPlainComments(log.comments)
                    // A blank joined result alone is not enough. The short disabled text replaces
                    // it only when the first comment is flagged disabled or reported; otherwise
                    // the blank text stays.
                    val isDisabledByCallee = commentsHtml.isBlank() &&
                            (log.comments.first().disabledComment == 1 || log.comments.first().reported == 1)

                    when (isDisabledByCallee) {
                        true  -> context?.getString(R.string.comment_disabled_short) ?: ""
                        false -> commentsHtml
                    }
                }
                else if (log.isDownloaded) context?.getString(R.string.nobody_commented_short) ?: ""
                else ""

        // The break tags left in the joined comments are turned into spaces, so lines run together
        // instead of showing the tag literally.
        view.findViewById<TextView>(R.id.logs_comment).text = text.replace("<br>", " ")
    }

    private fun bindIcon(log: Log, view: View) {

        // A rank icon is chosen only when an average exists and at least one comment was counted;
        // otherwise the unknown icon is used.
        val imgId =
                if (log.avgRank != null && log.countComments > 0) {
                    // The average is truncated and inverted. For example, avgRank 75 gives cRank
                    // 25, which falls in 20..40 and picks r2. Shared range ends go to the first
                    // match, so cRank 20 picks r1 and 80 picks r4.
                    val cRank = 100 - log.avgRank!!.toInt()
                    // Values between the listed ranges or outside 0..100 use the middle icon
                    when (cRank) {
                        in 0..20 -> R.drawable.logs_icon_call_r1
                        in 20..40 -> R.drawable.logs_icon_call_r2
                        in 60..80 -> R.drawable.logs_icon_call_r4
                        in 80..100 -> R.drawable.logs_icon_call_r5
                        else -> R.drawable.logs_icon_call_r3
                    }
                } else R.drawable.logs_icon_call_unknown

        view.findViewById<ImageView>(R.id.imageNumber2).backgroundResource = imgId
    }

    fun setData(data: Map<String, List<Log>>) {
        // Groups take the map's key iteration order. Headers and rows are both replaced before the
        // single notify call, so the list never redraws with mismatched data.
        setHeaders(data.keys.toList())
        setChildData(data)
        notifyDataSetChanged()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = context.getOrInflateView(convertView, parent, R.layout.logs_frag_item)
        val log = getChild(groupPosition, childPosition) as Log
        if (view != null) {
            bindNumber(log, view)
            bindTime(log, view)
            bindComment(log, view)
            bindIcon(log, view)
        }
        // If inflation yields null, an empty View is returned so the list still receives a
        // non-null row.
        return view ?: View(context)
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = context.getOrInflateView(convertView, parent, R.layout.logs_frag_group)
        val headerTitle = getGroup(groupPosition) as String

        view?.findViewById<TextView>(R.id.lblListHeader)?.text = headerTitle
        // Both branches set the divider because convertView may be a recycled header in either
        // state. Only the first group hides it.
        when (groupPosition) {
            0 -> view?.findViewById<View>(R.id.lf_divider)?.visibility = View.GONE
            else -> view?.findViewById<View>(R.id.lf_divider)?.visibility = View.VISIBLE
        }
        // One stateless shared listener is attached on every bind, including recycled headers.
        view?.setOnClickListener(NoOpClickListener)
        return view ?: View(context)
    }

    // Consumes clicks on group headers and does nothing
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }
}
