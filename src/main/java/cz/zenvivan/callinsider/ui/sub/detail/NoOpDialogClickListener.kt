/*
 * Click listener that does nothing, so its dialog button simply closes the dialog.
 */
package cz.zenvivan.callinsider.ui.sub.detail

import android.content.DialogInterface

internal object NoOpDialogClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Do nothing
    }

}
