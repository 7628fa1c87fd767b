/*
 * Shows the call log as an expandable list grouped by the map's keys, switching between a
 * permission prompt, an empty-state view and the list. The presenter drives it through
 * showPermissions, showLogs and appendLogs. showLogs rebuilds the adapter on first data and
 * afterwards only when the newest log changed. Click handlers resolve rows through getNumber on
 * whichever adapter is current, so a rebuilt list needs no rebinding. A child tap opens the detail
 * screen, and a child long press offers call, SMS and comment actions in a small dialog.
 */
package cz.zenvivan.callinsider.ui.top.home

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import cz.zenvivan.callinsider.R
import cz.zenvivan.callinsider.domain.model.Log
import cz.zenvivan.callinsider.support.ui.inflateIntoFragment
import cz.zenvivan.callinsider.support.view.MyExpandableListView
import cz.zenvivan.callinsider.ui.mvp.BaseFragment
import cz.zenvivan.callinsider.ui.sub.comment.CommentActivity
import cz.zenvivan.callinsider.ui.sub.detail.DetailActivity
import org.jetbrains.anko.internals.AnkoInternals

abstract class HomeFragment : BaseFragment<HomeFragmentPresenter>(R.layout.logs_frag) {

    /**
     * Starts empty, so the first showLogs call takes the updateEmptyState path. showList later
     * replaces it.
     */
    private var adapter = CallLogAdapter(context, emptyList(), emptyMap())

    @BindView(R.id.logs_permissions)
    lateinit var logsPermissions: LinearLayout

    @BindView(R.id.no_log_wrapper)
    lateinit var noLogWrapper: LinearLayout

    @BindView(R.id.logs_content)
    lateinit var logsContent: LinearLayout

    @BindView(R.id.logsList)
    lateinit var logsList: MyExpandableListView

    /**
     * Reads the property at click time, so it follows the adapter swapped in by showList. Each
     * child is cast to Log.
     */
    private fun getNumber(group: Int, child: Int) = (adapter.getChildAt(group, child) as Log).numberValue

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        with(logsList) {
            // Returning false leaves the click unconsumed after opening the detail screen.
            setOnChildClickListener(ExpandableListView.OnChildClickListener {_, _, groupPosition, childPosition, _ -> openDetail(getNumber(groupPosition, childPosition)); false })
            // The id is a packed position. Only child rows get the menu and return true; group
            // rows return false and keep their default handling.
            setOnItemLongClickListener(AdapterView.OnItemLongClickListener { _, _, _, id ->
                if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    val groupPosition = ExpandableListView.getPackedPositionGroup(id)
                    val childPosition = ExpandableListView.getPackedPositionChild(id)

                    this@HomeFragment.inflateIntoFragment(R.layout.logs_longclick_menu)?.let { contentView ->
                        val dialog = AlertDialog.Builder(this@HomeFragment.context).setView(contentView).create()
                        dialog.show()

                        contentView.findViewById<TextView>(R.id.llm_call).setOnClickListener {
                            // ACTION_CALL dials straight away rather than opening the dialer. Each
                            // menu action dismisses the dialog after starting its activity.
                            this@HomeFragment.startActivity(Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + getNumber(groupPosition, childPosition))))
                            dialog.dismiss()
                        }
                        contentView.findViewById<TextView>(R.id.llm_sms).setOnClickListener {
                            this@HomeFragment.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse("sms:" + getNumber(groupPosition, childPosition))))
                            dialog.dismiss()
                        }
                        contentView.findViewById<TextView>(R.id.llm_comment).setOnClickListener {
                            // The result returns with request code 9879; without a context, a null
                            // intent is passed.
                            this@HomeFragment.startActivityForResult(
                                    this@HomeFragment.context?.let {
                                        AnkoInternals.createIntent(it, CommentActivity::class.java,
                                                arrayOf<Pair<String, Any?>>("numberValue" to getNumber(groupPosition, childPosition)))
                                    },
                                    9879)
                            dialog.dismiss()
                        }
                    }
                    true
                } else {
                    false
                }
            })
            setAdapter(this@HomeFragment.adapter)
        }

        return view
    }

    fun showPermissions() {
        logsPermissions.visibility = View.VISIBLE
        logsContent.visibility = View.GONE
    }

    fun showLogs(data: Map<String, List<Log>>) {
        logsPermissions.visibility = View.GONE
        logsContent.visibility = View.VISIBLE

        // An empty adapter means nothing is shown yet, so the data goes straight to
        // updateEmptyState. Otherwise refreshList may skip the rebuild.
        if (adapter.isEmpty) updateEmptyState(data) else refreshList(data)
    }

    private fun updateEmptyState(map: Map<String, List<Log>>) {
        if (map.keys.toList().isEmpty()) showEmptyState()
        else showList(map)
    }

    // Skips the rebuild when the first log's date is unchanged
    private fun refreshList(map: Map<String, List<Log>>) {
        // If the adapter's first group starts with a log of date D and the map's first entry also
        // starts with D, it returns and keeps the current list. When either side has no groups, it
        // rebuilds.
        if (adapter.getChildData().values.iterator().hasNext()
            && map.entries.iterator().hasNext()
            && (adapter.getChildData().values.iterator().next().first() as Log).date == map.entries.iterator().next().value.first().date)
            return
        updateEmptyState(map)
    }

    private fun showEmptyState() {
        noLogWrapper.visibility = View.VISIBLE
    }

    private fun showList(map: Map<String, List<Log>>) {
        noLogWrapper.visibility = View.GONE
        // Group order follows the iteration order of the map's keys.
        adapter = CallLogAdapter(context, map.keys.toList(), map)
        logsList.setAdapter(adapter)
    }

    /**
     * Hands data to the current adapter without touching visibility or the empty-state checks.
     */
    fun appendLogs(data: Map<String, List<Log>>) = adapter.setData(data)

    /**
     * Nothing opens when getActivity() gives null.
     */
    private fun openDetail(numberValue: String) = activity?.let {
        // Passes the number under the same numberValue extra key used for the comment screen.
        AnkoInternals.internalStartActivity(it, DetailActivity::class.java, arrayOf<Pair<String, Any?>>("numberValue" to numberValue))
    }
}
