/*
 * Shows the user's block list with its three blocking switches, and turns taps on rows, menus and
 * switches into presenter calls. The presenter is set in onCreate, before onCreateView reads its
 * settings to tick the switches. onCreateView then adds three speed-dial add actions and shows
 * either the options or a permission prompt, depending on CALL_PHONE and READ_PHONE_STATE. Each
 * list given to showBlockList rebuilds the rows. A row's delete button opens a popup whose remove
 * action goes to the presenter, collapses the row and offers an undo snackbar.
 */
package cz.zenvivan.callinsider.ui.top.blockList

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick

import com.google.android.material.snackbar.Snackbar
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.leinardi.android.speeddial.SpeedDialView

import cz.zenvivan.callinsider.R
import cz.zenvivan.callinsider.block.PermissionHelper
import cz.zenvivan.callinsider.domain.model.ActivityEdit
import cz.zenvivan.callinsider.domain.model.BlockList
import cz.zenvivan.callinsider.format.animateRowColor
import cz.zenvivan.callinsider.format.formatPhoneNumber
import cz.zenvivan.callinsider.support.popup.MenuPopupWindow
import cz.zenvivan.callinsider.support.ui.collapse
import cz.zenvivan.callinsider.support.ui.inflateIntoFragment
import cz.zenvivan.callinsider.support.ui.queryPhoneNumber
import cz.zenvivan.callinsider.support.ui.showSnackbar
import cz.zenvivan.callinsider.ui.mvp.BaseFragment
import cz.zenvivan.callinsider.ui.sub.detail.DetailActivity
import cz.zenvivan.callinsider.ui.top.blockList.fab.BlockListAddActions
import cz.zenvivan.callinsider.ui.top.blockList.fab.BlockListFabListener
import cz.zenvivan.callinsider.ui.top.blockList.rules.BlockListHelper

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onLongClick
import org.jetbrains.anko.startActivity

class BlockListFragment : BaseFragment<BlockListPresenter>(R.layout.block_list_frag) {

    @BindView(R.id.block_list_options) lateinit var blocklistOptions: RelativeLayout
    @BindView(R.id.block_list_permissions) lateinit var blocklistPermissions: LinearLayout
    @BindView(R.id.blockHidden) lateinit var blockHiddenSwitch: Switch
    @BindView(R.id.blockUnknown) lateinit var blockUnknownSwitch: Switch
    @BindView(R.id.blockUnsafe) lateinit var blockUnsafeSwitch: Switch
    @BindView(R.id.block_list_fab) lateinit var fabSpeedDial: SpeedDialView
    @BindView(R.id.block_list) lateinit var blockListView: LinearLayout
    @BindView(R.id.no_blocked_numbers) lateinit var noBlockedNumbers: TextView

    /**
     * Built in onCreateView with this fragment and handed to BlockListFabListener, which receives
     * the speed-dial selections.
     */
    private lateinit var blockListFabActions: BlockListAddActions

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Must be assigned before setOnActionSelectedListener below wraps it in the listener.
        blockListFabActions = BlockListAddActions(this)

        // Relies on the presenter already set in onCreate, which the fragment lifecycle runs
        // before onCreateView.
        updateSwitches()

        // One shared style, so all three speed-dial items look alike.
        val theme = R.style.menuFab
        fabSpeedDial.addActionItem(
                SpeedDialActionItem.Builder(
                        R.id.action_from_contact, R.drawable.blocklist_fab_contacts
                ).setLabel(R.string.select_from_contacts)
                        .setTheme(theme).create()
        )
        fabSpeedDial.addActionItem(
                SpeedDialActionItem.Builder(
                        R.id.action_begin_with, R.drawable.blocklist_fab_numbers
                ).setLabel(R.string.numbers_that_begin)
                        .setTheme(theme).create()
        )
        fabSpeedDial.addActionItem(
                SpeedDialActionItem.Builder(
                        R.id.action_enter_number, R.drawable.blocklist_fab_number
                ).setLabel(R.string.enter_number)
                        .setTheme(theme).create()
        )

        fabSpeedDial.setOnActionSelectedListener(BlockListFabListener(blockListFabActions, context))
        // Decides whether the options and the add button are shown, or only the permission prompt.
        checkPermissions()

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPresenter(BlockListPresenter(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 9875: request code of the phone number query
        if (requestCode == 9875 && resultCode == Activity.RESULT_OK) {
            val numberValue = queryPhoneNumber(data)
            // The contact result is added only when a number could be read and a presenter exists;
            // otherwise control falls through to the error toast.
            if (numberValue != null && presenter != null) {
                presenter?.addNumberToBlockList(numberValue, BlockList.Origin.CONTACT)
                return
            }
            Toast.makeText(requireActivity(), "Error. Please try again.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Every call starts from an empty container. An empty list shows the "no blocked numbers"
     * text. A null list hides it, because null?.isEmpty() == true is false, and adds no rows.
     */
    fun showBlockList(list: List<BlockList>?) {
        blockListView.removeAllViews()
        noBlockedNumbers.visibility = if (list?.isEmpty() == true) View.VISIBLE else View.GONE
        list?.forEach { addRow(it) }
    }

    private fun checkPermissions() {
        // hasPermissions may yield a nullable Boolean; only an explicit true counts as granted, so
        // null shows the prompt.
        if (PermissionHelper.Companion.hasPermissions(activity, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE) == true) {
            showMainView()
        } else {
            showPermissionPrompt()
        }
    }

    private fun updateSwitches() {
        // The test "!= false" ticks the switch when the setting is true or the presenter is null.
        // A false setting leaves the switch in its layout state rather than unchecking it.
        if (presenter?.isBlockHidden() != false)
            blockHiddenSwitch.isChecked = true

        if (presenter?.isBlockUnknown() != false)
            blockUnknownSwitch.isChecked = true

        if (presenter?.isBlockUnsafe() != false)
            blockUnsafeSwitch.isChecked = true
    }

    private fun showMainView() {
        blocklistPermissions.visibility = View.GONE
        fabSpeedDial.visibility = View.VISIBLE
        blocklistOptions.visibility = View.VISIBLE
    }

    private fun showPermissionPrompt() {
        blocklistPermissions.visibility = View.VISIBLE
        fabSpeedDial.visibility = View.GONE
        blocklistOptions.visibility = View.GONE
    }

    private fun addRow(blockItem: BlockList) {
        // If inflation returns null, the entry is skipped and no row appears for it.
        val row = inflateIntoFragment(R.layout.block_list_row)
        if (row != null) {
            val numberView = row.findViewById<TextView>(R.id.number_value)
            val nameView = row.findViewById<TextView>(R.id.name_value)
            val iconView = row.findViewById<ImageView>(R.id.list_icon)
            val deleteImage = row.findViewById<ImageButton>(R.id.delete)

            bindNumber(numberView, blockItem)
            bindName(nameView, blockItem)
            bindIcon(iconView, blockItem)
            setupDelete(row, deleteImage, blockItem)

            blockListView.addView(row)
        }
    }

    private fun bindNumber(numberView: TextView, blockItem: BlockList) {
        val formatNumberValue = formatPhoneNumber(context, blockItem.numberValue)
        numberView.text = formatNumberValue
    }

    private fun bindName(nameView: TextView, blockItem: BlockList) {
        // origin holds a code, so it is compared with the enum's code. Pattern entries show a
        // fixed "numbers that begin" label, and all others show the contact name.
        nameView.text = if (blockItem.origin == BlockList.Origin.PATTERN.code )
            getString(R.string.numbers_that_begin_cont)
        else
            blockItem.contact?.name

        // With no contact, or a blank name, the text is empty and the name line is hidden, so the
        // number stands alone.
        nameView.visibility = if (nameView.text.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun bindIcon(iconView: ImageView, blockItem: BlockList){
        val imagePath = blockItem.contact?.image
        when {
            // Without a contact image, the icon depends on the origin code. An unrecognised code
            // falls back to the plain number icon.
            imagePath.isNullOrEmpty() -> iconView.setImageResource(when (blockItem.origin) {
                BlockList.Origin.NUMBER.code -> R.drawable.blocklist_icon_number
                BlockList.Origin.CONTACT.code -> R.drawable.blocklist_icon_contacts
                BlockList.Origin.LOG.code -> R.drawable.blocklist_icon_log
                BlockList.Origin.PATTERN.code -> R.drawable.blocklist_icon_numbers
                else -> R.drawable.blocklist_icon_number
            })
            else -> iconView.setImageURI(Uri.parse(imagePath))
        }
    }

    private fun setupDelete(row: View, deleteImage: ImageButton, blockItem: BlockList) {
        // getRow also attaches the long-press handler. Doing this once here, at row setup, avoids
        // adding it again on each menu open.
        val elementRow = getRow(row, blockItem)
        deleteImage.onClick {
            showMenu(elementRow, deleteImage, blockItem)
        }
    }

    private fun showMenu(rowElement: LinearLayout, deleteImage: View, blockItem: BlockList) {
        val view = inflateIntoFragment(R.layout.block_list_menu)
        if (view != null) {
            val popup = MenuPopupWindow(view)
            // Highlights the row from white to the menu colour over 200 ms while the popup is
            // open. The dismiss listener below plays it back.
            val animator = animateRowColor(context, rowElement, R.color.colorWhite, R.color.colorMenuSelected, 200L)
            animator.start()
            // The negative y offset lifts the popup over the delete button itself. For example, a
            // 48 px button gives an offset of -(48 + 18) = -66 px.
            popup.showAsDropDown(deleteImage, 0, -(deleteImage.height + 18))
            popup.setOnDismissListener(AnimatorDismissListener(animator))
            // The reviews entry stays hidden unless BlockListHelper treats the item as a
            // single-number entry. Pattern-like entries therefore cannot open a detail screen.
            if ((BlockListHelper.Companion as BlockListHelper.Companion).isNumberEntry(blockItem)) {
                setupReviews(view, popup, blockItem)
            }
            bindRemoveAction(rowElement, view, popup, blockItem)
        }
    }

    /**
     * Reveals the menu's reviews item and opens the detail screen for the formatted number. The
     * popup is dismissed afterwards, which also reverses the row highlight.
     */
    private fun setupReviews(view: View, popup: MenuPopupWindow, blockItem: BlockList) {
        val reviews = view.findViewById<TextView>(R.id.blockReviews)
        reviews.visibility = View.VISIBLE
        reviews.setOnClickListener {
            openDetail(formatPhoneNumber(context, blockItem.numberValue))
            popup.dismiss()
        }
    }

    private fun bindRemoveAction(rowElement: View, menuView: View, popup: MenuPopupWindow, blockItem: BlockList) {
        val remove = menuView.findViewById<TextView>(R.id.blockRemove)
        remove.setOnClickListener {
            removeBlockItem(rowElement, blockItem)
            popup.dismiss()
        }
    }

    private fun getRow(view: View, blockItem: BlockList):LinearLayout {
        val row = view.findViewById<LinearLayout>(R.id.row)
        // A long press hands the entry and its row to the host activity as an ActivityEdit. The
        // host must be a BlockListActivity, otherwise the cast throws.
        row.onLongClick {
            (activity as BlockListActivity?)?.setActivityEdit(ActivityEdit(blockItem,row))
        }
        return row
    }

    private fun showDeletedSnackbar(blockItem: BlockList) {
        // The fragment's root view must be non-null here. Undo re-adds the same number with its
        // origin rebuilt from the stored code through fromCode.
        Snackbar.make(view as ViewGroup, getString(R.string.delete_feedback_deleted), Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.undo).toUpperCase()) { presenter?.addNumberToBlockList(blockItem.numberValue, (BlockList.Companion as BlockList.Companion).fromCode(blockItem.origin))}
                .show()
    }

    /**
     * Removal reaches the presenter first, then the row collapses with presenter.onResume passed
     * to collapse. A null view skips the animation and that callback, but the undo snackbar still
     * shows.
     */
    fun removeBlockItem(view: View?, blockList: BlockList) {
        presenter?.removeFromBlockList(blockList)
        view?.collapse ({ presenter?.onResume() })
        showDeletedSnackbar(blockList)
    }

    /**
     * Forwards to the host activity; nothing happens when the fragment is detached and activity is
     * null.
     */
    fun updateBlockListCount() {
        (activity as BlockListActivity?)?.updateBlockListCount()
    }

    fun showDeleteSuccess () {
        showSnackbar(R.string.delete_feedback_success)
    }

    fun showInvalidNumber() {
        showSnackbar(R.string.delete_feedback_invalid_number)
    }

    fun showDuplicateNumber() {
        showSnackbar(R.string.delete_feedback_duplicity)
    }

    /**
     * Evaluates to null and starts nothing when the fragment has no context. The number is passed
     * under the "numberValue" extra.
     */
    fun openDetail(numberValue: String) =
        context?.let {
            it.startActivity<DetailActivity>("numberValue" to numberValue) }

    @OnCheckedChanged
    fun blockHidden (enabled: Boolean) {
        presenter?.setBlockHidden(enabled)
    }

    @OnCheckedChanged
    fun blockUnknown (enabled: Boolean) {
       if (enabled) {
           // Blocking unknown callers needs READ_CONTACTS. The setting is saved only once that is
           // granted, and a denial flips the switch back off.
           PermissionHelper.Companion.requestPermissions(activity, Manifest.permission.READ_CONTACTS)?.subscribe({ granted ->
               if (granted) {
                   presenter?.setBlockUnknown(true)
               } else {
                   blockUnknownSwitch.isChecked = false
               }
           })
       } else {
           // Turning the option off needs no permission, so the presenter is updated at once.
           presenter?.setBlockUnknown(false)
       }

    }

    @OnCheckedChanged
    fun blockUnsafe (enabled: Boolean) {
        presenter?.setBlockUnsafe(enabled)
    }

    @OnClick
    fun enablePermissions () {
        // Shows the main view on grant. On denial the permission prompt simply stays visible.
        PermissionHelper.Companion.requestPermissions(activity, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)?.subscribe({ granted ->
            if (granted) {
                showMainView()
            }
        })
    }

    /**
     * Applies one visibility value, such as View.GONE, to the delete button of every row currently
     * in the list. Each row must contain the delete view.
     */
    fun setDeleteButtonsVisibility(visibility: Int) {
        val listRowParent = view?.findViewById<LinearLayout>(R.id.block_list)
        if (listRowParent != null) {
            for ( i in 0 until listRowParent.childCount ) {
                val listRow = listRowParent.getChildAt(i)
                listRow.findViewById<ImageButton>(R.id.delete).visibility = visibility
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes an open speed dial when the view is destroyed, so the menu is not left expanded.
        if (fabSpeedDial.isOpen()) {
            fabSpeedDial.close()
        }
    }

    /**
     * Ties the row highlight to the popup's lifetime. cancel stops the forward animation if it is
     * still running, then reverse plays it backwards toward white.
     */
    private class AnimatorDismissListener(private val animator: ValueAnimator) : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            animator.cancel()
            animator.reverse()
        }
    }
}
