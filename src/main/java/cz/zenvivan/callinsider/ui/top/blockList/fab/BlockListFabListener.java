/*
 * Turns a chosen speed-dial menu item into the matching add action on the helper: the number
 * dialog, the pattern dialog or the contact picker. Context is stored but not used by the shown
 * methods.
 */
package cz.zenvivan.callinsider.ui.top.blockList.fab;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import cz.zenvivan.callinsider.R;

public final class BlockListFabListener implements SpeedDialView.OnActionSelectedListener {

    private final BlockListAddActions helper;
    private final Context context;

    public BlockListFabListener(BlockListAddActions helper, Context context) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        this.helper = helper;
        this.context = context;
    }

    @Override
    public boolean onActionSelected(SpeedDialActionItem actionItem) {
        // A null item gives a null id, and any id not listed below falls through with no action.
        Integer id = actionItem != null ? actionItem.getId() : null;
        if (id != null && id == R.id.action_enter_number) {
            helper.showNumberDialog();
        } else if (id != null && id == R.id.action_begin_with) {
            helper.showPatternDialog();
        } else if (id != null && id == R.id.action_from_contact) {
            helper.pickContact();
        }

        // Always false, which by SpeedDialView's listener contract closes the menu instead of
        // keeping it open.
        return false;
    }
}
