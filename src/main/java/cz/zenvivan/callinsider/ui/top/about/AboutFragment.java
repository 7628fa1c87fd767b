/*
 * Shows the about screen: a version line and four buttons that each open an outside page or an
 * email. onCreateView writes the localized version label and a fixed version string into the bound
 * TextView, and onCreate attaches an AboutPresenter. Each button handler builds its intent through
 * CommonUtilsKt and starts it through startIntent.
 */
package cz.zenvivan.callinsider.ui.top.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.format.CommonUtilsKt;
import cz.zenvivan.callinsider.ui.mvp.BaseFragment;

public final class AboutFragment extends BaseFragment<AboutPresenter> {

    @BindView(R.id.version)
    public TextView version;

    public AboutFragment() {
        super(R.layout.about_frag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The version is literal text here and is not read from the installed package.
        this.version.setText(getString(R.string.version) + " 1.11.4");
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(new AboutPresenter(this));
    }

    /**
     * All four buttons start their activities through this one method.
     */
    private void startIntent(Intent intent) {
        startActivity(intent);
    }

    @OnClick
    public final void fbButton() {
        startIntent(CommonUtilsKt.createViewIntent("https://www.facebook.com/exampleapp"));
    }

    @OnClick
    public final void mailButton() {
        startIntent(CommonUtilsKt.createEmailIntent());
    }

    @OnClick
    public final void twButton() {
        startIntent(CommonUtilsKt.createViewIntent("https://twitter.com/exampleapp"));
    }

    @OnClick
    public final void wwwButton() {
        startIntent(CommonUtilsKt.createViewIntent("https://www.exampleapp.example"));
    }
}
