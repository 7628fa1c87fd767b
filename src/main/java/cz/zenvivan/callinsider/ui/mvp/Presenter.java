/*
 * Base presenter tied to one fragment; onResume is a no-op hook that BaseFragment calls on each
 * resume.
 */
package cz.zenvivan.callinsider.ui.mvp;

import kotlin.jvm.internal.Intrinsics;

public abstract class Presenter {

    private final BaseFragment<?> fragment;

    public Presenter(BaseFragment<?> pFragment) {
        Intrinsics.checkParameterIsNotNull(pFragment, "pFragment");
        this.fragment = pFragment;
    }

    public void onResume() {
    }

}
