/*
 * Drives the block-list screen through its UI and checks each change against BlockListDao and the
 * shared preferences. The first test adds an exact number and a prefix through the speed dial's
 * dialogs, rejects a duplicate, deletes a row, brings it back with undo, then flips the three
 * blocking switches. The second test calls the DAO directly to show that a pattern and a number
 * with the same digits are kept apart. The helpers read the screen afresh on each call, so the
 * await conditions always see the latest views.
 */
package cz.zenvivan.callinsider.ui.top.blockList;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cz.zenvivan.callinsider.AppTest;
import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.domain.dao.BlockListDao;
import cz.zenvivan.callinsider.domain.model.BlockList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BlockListFlowTest extends AppTest {

    private BlockListActivity activity;

    @Test
    public void addsRemovesUndoesAndStoresSwitches() {
        agreed("CZ");
        grant(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        activity = Robolectric.buildActivity(BlockListActivity.class).setup().get();
        BlockListDao dao = new BlockListDao(app);

        // With only two digits typed, the dialog's Block button stays disabled; the full number,
        // spaces included, enables it.
        Button block = add(R.id.action_enter_number, "12");
        assertFalse(block.isEnabled());
        ((EditText) block.getRootView().findViewById(R.id.number_value)).setText("601 234 567");
        assertTrue(block.isEnabled());
        block.performClick();
        add(R.id.action_begin_with, "900").performClick();
        await(() -> rows().size() == 2);
        assertTrue(hasText(rows().get(0), "601") && hasText(rows().get(1), "900"));

        // The same number typed without spaces is refused as a duplicate, which shows the spaces
        // were dropped when it was stored; the DAO still holds two entries.
        add(R.id.action_enter_number, "601234567").performClick();
        await(() -> hasText(root(), activity.getString(R.string.delete_feedback_duplicity)));
        assertEquals(2, dao.getBlockList().size());

        int[] rowsAdded = {0};
        ((ViewGroup) activity.findViewById(R.id.block_list)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                rowsAdded[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        rows().get(0).findViewById(R.id.delete).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.blockRemove).performClick();
        await(() -> rows().size() == 1);
        // the list is reloaded once, when the removed row has collapsed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the 900 row is left, so a single reload adds exactly one child; a second reload
        // would push the count to 2 or more.
        assertEquals(1, rowsAdded[0]);
        assertFalse(dao.isBlocked("601234567"));
        // The undo action is matched by its upper-cased text anywhere in the window, hence the
        // search from the decor view rather than the list.
        find(root(), activity.getString(R.string.undo).toUpperCase()).performClick();
        await(() -> rows().size() == 2);
        assertTrue(dao.isBlocked("601234567") && dao.isBlocked("900123456"));

        for (int id : new int[]{R.id.blockHidden, R.id.blockUnknown, R.id.blockUnsafe}) {
            activity.findViewById(id).performClick();
        }
        // Waits until one switch has been stored, then checks the other two; each getBoolean
        // default is false, so only a stored true passes.
        await(() -> prefs().getBoolean("settings_block_unknown", false));
        assertTrue(prefs().getBoolean("settings_block_hidden", false) && prefs().getBoolean("settings_block_unsafe", false));
    }

    @Test
    public void patternsAndNumbersAreSeparateEntries() {
        BlockListDao dao = new BlockListDao(app);
        // The pattern and the number with the same digits are both added, while a CONTACT and a
        // second PATTERN entry of 601 are refused as already present.
        assertTrue(dao.addIfAbsent("601", BlockList.Origin.PATTERN));
        assertTrue(dao.addIfAbsent("601", BlockList.Origin.NUMBER));
        assertFalse(dao.addIfAbsent("601", BlockList.Origin.CONTACT));
        assertFalse(dao.addIfAbsent("601", BlockList.Origin.PATTERN));
        // 6019 is blocked only through the 601 prefix: once that pattern is deleted (one row), the
        // exact number 601 no longer matches, and 601 resolves to its NUMBER entry.
        assertTrue(dao.isBlocked("6019"));
        assertEquals(Integer.valueOf(1), dao.deleteEntry("601", BlockList.Origin.PATTERN));
        assertFalse(dao.isBlocked("6019"));
        assertEquals(BlockList.Origin.NUMBER.getCode(), dao.findMatchingBlock("601").getOrigin());
    }

    /** Opens the speed dial, picks the action and types the text into its dialog; returns the Block button. */
    private Button add(int action, String text) {
        ViewGroup dial = activity.findViewById(R.id.block_list_fab);
        // The main button is the speed dial's last child, as the SpeedDialView stub keeps it after
        // the actions; clicking it opens the dial so the action, carrying its item id, can be
        // clicked.
        dial.getChildAt(dial.getChildCount() - 1).performClick();
        activity.findViewById(action).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.number_value)).setText(text);
        return dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private List<View> rows() {
        ViewGroup list = activity.findViewById(R.id.block_list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private boolean hasText(View view, String text) {
        return find(view, text) != null;
    }

    /**
     * Depth-first search for the first TextView whose text contains the given string; null when
     * none does.
     */
    private View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
