package cz.zenvivan.callinsider.support.ui;

import androidx.e.a.d_2;
import androidx.e.a.e_2;

import b.f.b.j;

public final class FragmentActivityKt {

    /**
     * The returned int is whatever the last call of the chain yields.
     */
    public static final int addFragmentAndCommit(e_2 activity, int containerId, d_2 fragment) {
        j.b(fragment, "fragment");
        return activity.k().a().a(containerId, fragment).c();
    }
}
