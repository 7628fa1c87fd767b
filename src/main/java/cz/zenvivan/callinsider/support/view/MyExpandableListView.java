/*
 * Expandable list that shows every child at once. Setting an adapter expands each of its groups,
 * blocks group taps so the groups stay expanded, and removes the divider lines.
 */
package cz.zenvivan.callinsider.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public final class MyExpandableListView extends ExpandableListView {

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        int group = 0;

        // Only the groups present when setAdapter runs are expanded here.
        for(int groupCount = adapter.getGroupCount(); group < groupCount; ++group) {
            this.expandGroup(group);
        }

        this.setOnGroupClickListener(GroupClickBlocker.instance);
        this.setDivider(null);
    }
}
