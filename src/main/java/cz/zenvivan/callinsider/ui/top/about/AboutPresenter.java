/*
 * Presenter with no behaviour beyond the base class, created in AboutFragment.onCreate.
 */
package cz.zenvivan.callinsider.ui.top.about;

import cz.zenvivan.callinsider.ui.mvp.Presenter;

public final class AboutPresenter extends Presenter {

    public AboutPresenter(AboutFragment frag) {
        super(frag);
    }
}
