package cz.zenvivan.callinsider.ui.mvp;

import b.f.b.j;

public abstract class Presenter {

    /**
     * Held for the presenter's lifetime but not read in this class.
     */
    private final BaseFragment<Presenter> fragment;

    public Presenter(BaseFragment<Presenter> pFragment) {
        j.b(pFragment, "pFragment");
        this.fragment = pFragment;
    }

    public void onDestroy() {
    }

}
