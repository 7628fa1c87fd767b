/*
 * Opens the dialogs and the contact picker that add block-list entries. Both dialogs go through
 * showInputDialog, which builds and shows a non-cancelable AlertDialog before bindSendButton
 * disables its positive button until the input passes a length check. Submitted text goes to the
 * fragment's presenter, tagged as a plain number or as a pattern.
 */
package cz.zenvivan.callinsider.ui.top.blockList.fab

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.provider.ContactsContract
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import cz.zenvivan.callinsider.R
import cz.zenvivan.callinsider.domain.model.BlockList
import cz.zenvivan.callinsider.format.keepDigitsAndPlus
import cz.zenvivan.callinsider.support.ui.inflateIntoFragment
import cz.zenvivan.callinsider.ui.top.blockList.BlockListFragment
import org.jetbrains.anko.sdk27.coroutines.textChangedListener

class BlockListAddActions(val fragment: BlockListFragment) {

    private fun bindSendButton(view: View, dialog: AlertDialog) {
        view.findViewById<EditText>(R.id.number_value).run {
            // Starts disabled, so an untouched dialog cannot submit. getButton needs the dialog
            // already shown.
            val sendButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE).also { it.isEnabled = false }

            // The send button is enabled only while the input holds 3 to 18 kept characters
            textChangedListener {
                // Re-checked on every edit, so deleting back below three characters disables the
                // button again. A null text keeps it off.
                onTextChanged { s, _, _, _ -> sendButton.isEnabled = (s != null && s.toString().keepDigitsAndPlus().length in 3..18) }
            }
        }
    }

    fun showNumberDialog() = showInputDialog(R.layout.input_dialog_number, R.id.number_value, true) {
        fragment.presenter?.addNumberToBlockList(it, BlockList.Origin.NUMBER)
    }

    fun showPatternDialog() = showInputDialog(R.layout.input_dialog_pattern, R.id.number_value, phoneFormat = false) {
        fragment.presenter?.addNumberToBlockList(it, BlockList.Origin.PATTERN)
    }

    fun pickContact() {
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI).setType("vnd.android.cursor.dir/phone_v2")
        // The picked contact is delivered to the fragment's onActivityResult under request code
        // 9875.
        fragment.startActivityForResult(intent, 9875)
    }

    /**
     * onSubmit receives the raw field text, including any characters inserted by the formatting
     * watcher.
     */
    private fun showInputDialog(layoutId: Int, editId: Int, phoneFormat: Boolean, onSubmit: (String) -> Unit) {
        fragment.inflateIntoFragment(layoutId)?.let { v ->
            val numberInput = v.findViewById<EditText>(editId).apply {
                inputType = InputType.TYPE_CLASS_PHONE
                // Only the number dialog formats the text as the user types. Pattern text stays
                // exactly as entered.
                if (phoneFormat) addTextChangedListener(PhoneNumberFormattingTextWatcher())
            }
            // Not cancelable, so back presses and outside taps leave it open. Only the two buttons
            // close it.
            AlertDialog.Builder(fragment.context)
                    .setView(v)
                    .setCancelable(false)
                    .setPositiveButton(fragment.getString(R.string.block), DialogInterface.OnClickListener { _, _ -> onSubmit(numberInput.text.toString()) })
                    .setNegativeButton(fragment.getString(R.string.cancel), DialogInterface.OnClickListener { di, _ -> di.cancel() })
                    .create().apply {
                        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                        show()
                        // We have to wait for call to show()
                        bindSendButton(v, this)
                    }
        }
    }

}
