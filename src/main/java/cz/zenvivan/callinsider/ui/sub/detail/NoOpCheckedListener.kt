/*
 * Listener that ignores check changes, so a switch can be set without side effects.
 */
package cz.zenvivan.callinsider.ui.sub.detail

import android.widget.CompoundButton

internal object NoOpCheckedListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Do nothing
    }

}
