/*
 * Shows details for one phone number, read from the "numberValue" intent extra, by hosting a
 * DetailFragment. The toolbar switches between two modes: a normal mode with an overflow menu, and
 * an edit mode with copy and report buttons for the selected comment. The fragment side hands in
 * the selected item through setActivityEdit. Reporting runs as a chain of results: the account
 * picker returns an account name, that name and the comment's fields go to ReportActivity, and the
 * result code that comes back picks the snackbar message.
 */
package cz.zenvivan.callinsider.ui.sub.detail

import android.accounts.AccountManager
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnLongClick
import com.google.android.gms.common.AccountPicker
import cz.zenvivan.callinsider.R
import cz.zenvivan.callinsider.domain.dao.Countries
import cz.zenvivan.callinsider.domain.model.ActivityEdit
import cz.zenvivan.callinsider.domain.model.ViewStyle
import cz.zenvivan.callinsider.domain.validation.comment.Comment
import cz.zenvivan.callinsider.format.copyToClipboard
import cz.zenvivan.callinsider.format.showToastNearView
import cz.zenvivan.callinsider.support.popup.MenuPopupWindow
import cz.zenvivan.callinsider.support.preference.PreferencesKt.createStringPreference
import cz.zenvivan.callinsider.support.ui.ActivityKt.inflateLayout
import cz.zenvivan.callinsider.support.ui.setupToolbar
import cz.zenvivan.callinsider.support.ui.showSnackbar
import cz.zenvivan.callinsider.ui.mvp.FragmentHostActivity
import cz.zenvivan.callinsider.ui.sub.report.ReportActivity
import org.jetbrains.anko.intentFor

class DetailActivity : FragmentHostActivity(R.layout.detail_act, null, ViewStyle.STACK, false, true) {

    @BindView(R.id.comment_copy) lateinit var commentCopy: ImageButton
    @BindView(R.id.comment_delete) lateinit var commentDelete: ImageButton
    @BindView(R.id.detail_dots) lateinit var detailDots: ImageButton

    /**
     * The same instance is returned by createFragment and used later for clearComments and
     * presenter lookups, so it must stay the one fragment shown.
     */
    val fragment = DetailFragment()
    override fun createFragment() = fragment

    private var activityEdit: ActivityEdit? = null

    /**
     * The stored edit is what onActivityResult reads after an account is picked, so it must hold a
     * Comment by then.
     */
    fun setActivityEdit(activityEdit: ActivityEdit) {
        this.activityEdit = activityEdit
        bindEdit(activityEdit)
    }

    /**
     * Read through countrySelected when building the website link, and an empty string when never
     * set.
     */
    private val countrySelectedPref = createStringPreference(this, "country_selected_v1", "")
    val countrySelected by countrySelectedPref

    @OnClick(R.id.detail_dots) fun detailMenu() = showDetailMenu()

    // - - - Report a Comment - - -

    @OnLongClick(R.id.comment_copy) fun commentCopyTooltip(): Boolean {
        showToastNearView(this, commentCopy, R.string.tooltip_copy)
        // Returning true consumes the long press, so the copy click does not also fire.
        return true
    }

    @OnLongClick(R.id.comment_delete) fun commentReportTooltip(): Boolean {
        showToastNearView(this, commentDelete, R.string.tooltip_report)
        return true
    }

    @OnClick(R.id.comment_copy) fun commentCopy() {
        // Copies the text of the comment TextView inside the selected row, labels the clip with
        // the app name, then leaves edit mode.
        val selectedRow = this.selectedRow
        // get and copy comment text
        val text = selectedRow?.findViewById<TextView>(R.id.comment)?.text.toString()
        copyToClipboard(this, getString(R.string.app_name), text)
        // exit edit mode
        setToolbarNormal()
    }

    @OnClick(R.id.comment_delete) fun commentReport() {
        // Only accounts of type "com.google" are offered, and the chosen name comes back in
        // onActivityResult under REQUEST_ACCOUNT_PICKER.
        val intent = AccountPicker.newChooseAccountIntent(null, null,
            arrayOf("com.google"), false, null, null, null, null)
        startActivityForResult(intent, REQUEST_ACCOUNT_PICKER)
    }

    override fun onResume() {
        super.onResume()
        // The title is reset from the number extra on every resume.
        setupToolbar(intent.getStringExtra("numberValue"))
    }

    override fun onNormalMode() {
        super.onNormalMode()
        val value = intent.getStringExtra("numberValue")
        // Normal mode hides the comment buttons, shows the menu dots and puts the number back as
        // the title.
        setControlsVisibility(View.GONE, View.VISIBLE, value)
    }

    override fun onEditMode() {
        super.onEditMode()
        val value = getString(R.string.choose_action)
        // Edit mode is the mirror image, with a prompt to choose an action as the title.
        setControlsVisibility(View.VISIBLE, View.GONE, value)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_ACCOUNT_PICKER) {
            val accountName = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            // A cancelled picker gives no data or no name, so no report screen is started.
            if (accountName != null) {
                // The cast fails unless the current edit item is a Comment.
                val comment = activityEdit?.item as Comment
                val reportComment = intentFor<ReportActivity>(
                    "numberValue" to intent.getStringExtra("numberValue"),
                    "email" to accountName,
                    "commentId" to comment.idComment,
                    "commentText" to comment.comment,
                    "commentRank" to comment.rank)
                startActivityForResult(reportComment, REQUEST_REPORT_COMMENT)
            }
        }
        // The message is picked by resultCode, not requestCode. A result of 9879 clears the
        // fragment's comments and shows comment_sent, a result equal to REQUEST_REPORT_COMMENT
        // (9880) shows report_sent, and any other code returns with no snackbar.
        val message = when (resultCode) {
            9879 -> {
                fragment.clearComments()
                R.string.comment_sent
            }
            REQUEST_REPORT_COMMENT -> R.string.report_sent
            else -> return
        }
        showSnackbar(message)
    }

    private fun showDetailMenu() {
        val view = inflateLayout(this, R.layout.detail_menu)
        val popup = MenuPopupWindow(view)
        popup.showAtLocation(findViewById<View>(R.id.detail_dots), Gravity.TOP, Gravity.END, 0)

        // Each menu action dismisses the popup after running.
        view.findViewById<TextView>(R.id.copy_number).setOnClickListener { _ ->
            copyToClipboard(this, getString(R.string.app_name),
                intent.getStringExtra("numberValue"))
            popup.dismiss()
        }
        view.findViewById<TextView>(R.id.google_search).setOnClickListener { _ ->
            // "+" is written as "%2b" in the query
            val uri = Uri.parse("http://www.google.com/#q=" +
                intent.getStringExtra("numberValue").replace("+", "%2b"))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            popup.dismiss()
        }
        val showOnWebsite = view.findViewById<TextView>(R.id.show_on_website)
        showOnWebsite.setOnClickListener { _ ->
            val uri = Uri.parse(Countries.buildNumberPath(countrySelected ?: "") +
                intent.getStringExtra("numberValue"))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            popup.dismiss()
        }
        // The website entry is hidden when the presenter's number info reports disabledNumber 3; a
        // null presenter or null info leaves it visible.
        if (fragment.presenter?.numberInfo?.disabledNumber == 3) {
            showOnWebsite.visibility = View.GONE
        }
    }

    private fun setControlsVisibility(buttonsVisibility: Int, dotsVisibility: Int, toolbarTitle: String?) {
        // Both callers pass opposite values, so the comment buttons and the dots are never visible
        // at the same time.
        commentDelete.visibility = buttonsVisibility
        commentCopy.visibility = buttonsVisibility
        detailDots.visibility = dotsVisibility
        toolbar.title = toolbarTitle
    }

    companion object {
        /**
         * The value 9879 sits between these two request codes and is checked as a result code in
         * onActivityResult.
         */
        private val REQUEST_ACCOUNT_PICKER = 9878
        private val REQUEST_REPORT_COMMENT = 9880
    }
}
