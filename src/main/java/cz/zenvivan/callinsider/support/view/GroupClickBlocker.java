/*
 * A group click listener that reports every click as handled, so the list never expands or
 * collapses a group on tap; one shared instance serves every list.
 */
package cz.zenvivan.callinsider.support.view;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    public static final GroupClickBlocker instance = new GroupClickBlocker();

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    GroupClickBlocker() {
    }
}
