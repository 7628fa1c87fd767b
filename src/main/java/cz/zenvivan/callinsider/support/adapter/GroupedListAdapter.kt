/*
 * Base adapter for an expandable list in which each header string keys a list of children in a
 * map. Group positions index the headers list, and child lookups go through the header at that
 * position into the map. The two must therefore stay consistent whenever they are replaced through
 * setHeaders and setChildData. Subclasses must supply the group and child views.
 */
package cz.zenvivan.callinsider.support.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

/**
 * Used for grouped list view
 */
open class GroupedListAdapter(listDataHeader: List<String>, listChildData: Map<String, List<Any>>) :
    BaseExpandableListAdapter() {
    private var headers: List<String> = listDataHeader
    private var childData: Map<String, List<Any>> = listChildData

    /**
     * Uses the same lookup as getChild. A header missing from the map gives null, while an
     * out-of-range position throws.
     */
    public fun getChildAt(groupPosition: Int, childPosition: Int): Any? {
        val childDataFromHeader = childData[headers[groupPosition]]
        return childDataFromHeader?.get(childPosition)
    }

    public fun getChildData(): Map<String, List<Any>> {
        return childData
    }

    fun setHeaders(headers: List<String>) {
        this.headers = headers
    }

    fun setChildData(childData: Map<String, List<Any>>) {
        this.childData = childData
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        val childDataFromHeader = childData[headers[groupPosition]]
        return childDataFromHeader?.get(childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        throw UnsupportedOperationException("not implemented")
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Expects every header to have a list in the map. For a missing one the null size cannot
        // be cast to Int, and an exception is thrown.
        return childData[headers[groupPosition]]?.size as Int
    }

    override fun getGroup(groupPosition: Int): Any {
        return headers[groupPosition]
    }

    override fun getGroupCount(): Int {
        return headers.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        throw UnsupportedOperationException("not implemented")
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
