package cz.zenvivan.callinsider.support.adapter;

import androidx.e.a.d_2;
import androidx.e.a.i;
import androidx.e.a.m;

import b.f.b.j;

import java.util.ArrayList;

/**
 * Pages come back in the order addFragment was called, so position i is the i-th fragment added.
 */
public final class FragmentListAdapter extends m {
    private ArrayList<d_2> fragments;

    @Override
    public d_2 a(int i) {
        d_2 fragment = (d_2) this.fragments.get(i);
        j.a((Object) fragment, "mFragmentList[position]");
        return fragment;
    }

    public FragmentListAdapter(i fm) {
        super(fm);
        j.b(fm, "manager");
        this.fragments = new java.util.ArrayList<>();
    }

    /**
     * Swaps in a new empty list, so the page count drops to zero at once.
     */
    public final void clear() {
        this.fragments = new java.util.ArrayList<>();
    }

    public final void addFragment(d_2 fragment) {
        j.b(fragment, "fragment");
        this.fragments.add(fragment);
    }

    @Override
    public int b() {
        return this.fragments.size();
    }
}
