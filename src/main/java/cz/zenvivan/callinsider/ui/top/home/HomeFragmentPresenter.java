/*
 * Base presenter for home fragments: it passes the fragment to the generic presenter and keeps a
 * typed reference, so subclasses can call HomeFragment methods without casting.
 */
package cz.zenvivan.callinsider.ui.top.home;

import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.ui.mvp.Presenter;

public abstract class HomeFragmentPresenter extends Presenter {
    private final HomeFragment fragment;


    public final HomeFragment getFragment() {
        return this.fragment;
    }

    public HomeFragmentPresenter(HomeFragment frag) {
        super(frag);
        Intrinsics.checkParameterIsNotNull(frag, "frag");
        this.fragment = frag;
    }
}
