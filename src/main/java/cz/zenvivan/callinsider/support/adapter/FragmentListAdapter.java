/*
 * Supplies a fragment pager from a plain list. Pages appear in the order addFragment was called,
 * getCount reports the list size, and getItem returns the fragment stored at that position.
 */
package cz.zenvivan.callinsider.support.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FragmentListAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    @Override
    public Fragment getItem(int position) {
        // The pager passes positions from 0 to getCount()-1; any other index makes the list throw.
        Fragment fragment = this.fragments.get(position);
        Intrinsics.checkExpressionValueIsNotNull(fragment, "mFragmentList[position]");
        return fragment;
    }

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "manager");
        this.fragments = new ArrayList<>();
    }

    public final void clear() {
        // Swaps in a new empty list instead of emptying the current one, so fragments added
        // afterwards start again at position 0.
        this.fragments = new ArrayList<>();
    }

    public final void addFragment(Fragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        this.fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
