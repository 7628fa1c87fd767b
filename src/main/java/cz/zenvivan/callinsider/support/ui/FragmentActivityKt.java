/*
 * Adds a fragment to a container view through the activity's fragment manager and commits at once,
 * returning the commit id; the transaction itself runs asynchronously afterwards.
 */
package cz.zenvivan.callinsider.support.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentActivityKt {

    public static final int addFragmentAndCommit(FragmentActivity activity, int containerId, Fragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        return activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }
}
