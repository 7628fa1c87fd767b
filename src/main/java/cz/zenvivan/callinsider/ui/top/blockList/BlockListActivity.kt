/*
 * Screen for the block list: it hosts a BlockListFragment and, while a row is selected, shows
 * toolbar buttons to open the number's reviews or to delete the entry. The fragment passes the
 * selection in through setActivityEdit. Edit mode hides the fragment's per-row delete buttons, and
 * normal mode restores them.
 */
package cz.zenvivan.callinsider.ui.top.blockList

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnLongClick
import cz.zenvivan.callinsider.R
import cz.zenvivan.callinsider.domain.model.ActivityEdit
import cz.zenvivan.callinsider.domain.model.BlockList
import cz.zenvivan.callinsider.format.formatPhoneNumber
import cz.zenvivan.callinsider.format.showToastNearView
import cz.zenvivan.callinsider.support.ui.FragmentActivityKt.addFragmentAndCommit
import cz.zenvivan.callinsider.ui.mvp.ARoot
import cz.zenvivan.callinsider.ui.top.blockList.rules.BlockListHelper

class BlockListActivity : ARoot(R.layout.block_list_act, R.string.block_list, 1, 
                                cancelOnBack = true) {

    @BindView(R.id.block_list_reviews) lateinit var blockListReviews: ImageButton
    @BindView(R.id.block_list_delete) lateinit var blockListDelete: ImageButton

    private val blockListFragment = BlockListFragment()

    private var activityEdit: ActivityEdit? = null

    fun setActivityEdit(activityEdit: ActivityEdit) {
        this.activityEdit = activityEdit
        bindEdit(activityEdit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added into contentFrame on every onCreate.
        addFragmentAndCommit(this, R.id.contentFrame, blockListFragment)
    }

    @OnLongClick(R.id.block_list_reviews) fun displayReviewsTooltip(): Boolean {
        showToastNearView(this, blockListReviews, R.string.tooltip_reviews)
        return true
    }

    @OnLongClick(R.id.block_list_delete) fun deleteNumberInBlockListTooltip(): Boolean {
        showToastNearView(this, blockListDelete, R.string.tooltip_delete)
        return true
    }

    @OnClick(R.id.block_list_reviews) fun displayReviews() {
        // Nothing happens when no row has been selected; otherwise the stored number is formatted
        // before the detail is opened.
        activityEdit?.let {
            val blockList = it.item as BlockList
            blockListFragment.openDetail(formatPhoneNumber(this, blockList.numberValue))
        }
    }

    @OnClick(R.id.block_list_delete) fun deleteNumberInBlockList() {
        // The toolbar returns to normal first. activityEdit is not cleared here, so the let below
        // still sees the selected row and item.
        setToolbarNormal(false)
        activityEdit?.let {
            val selectedItem = it.row as View
            blockListFragment.removeBlockItem(selectedItem, it.item as BlockList)
        }
    }

    override fun onNormalMode() {
        super.onNormalMode()
        // The toolbar buttons are hidden only once a selection has been set; the per-row delete
        // buttons are restored either way.
        if (activityEdit != null) {
            blockListReviews.visibility = View.GONE
            blockListDelete.visibility = View.GONE
        }
        blockListFragment.setDeleteButtonsVisibility(View.VISIBLE)
    }

    override fun onEditMode() {
        super.onEditMode()
        val edit = activityEdit
        if (edit != null) {
            blockListReviews.visibility = View.GONE
            // Reviews are offered only for entries the helper reports as number entries, while
            // delete is offered for any selected entry.
            if ((BlockListHelper.Companion as BlockListHelper.Companion).isNumberEntry(edit.item as BlockList))
                blockListReviews.visibility = View.VISIBLE
            blockListDelete.visibility = View.VISIBLE
        }
        blockListFragment.setDeleteButtonsVisibility(View.GONE)
    }
}
