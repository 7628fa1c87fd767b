/*
 * Presenter for the agreement screen; it only keeps the fragment reference passed to the base
 * Presenter and adds no behaviour.
 */
package cz.zenvivan.callinsider.ui.intro.getStarted;

import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.ui.mvp.Presenter;

public final class GetStartedPresenter extends Presenter {
    private final GetStartedFragment fragment;

    public GetStartedPresenter(GetStartedFragment frag) {
        super(frag);
        Intrinsics.checkParameterIsNotNull(frag, "frag");
        this.fragment = frag;
    }
}
