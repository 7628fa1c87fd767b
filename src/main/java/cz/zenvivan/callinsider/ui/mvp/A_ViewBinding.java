package cz.zenvivan.callinsider.ui.mvp;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.a.b_2;

import cz.zenvivan.callinsider.R;

public class A_ViewBinding implements Unbinder {

    private A target;

    public A_ViewBinding(A target) {
        // The whole window decor view is the root in which toolbar is looked up.
        this(target, target.getWindow().getDecorView());
    }

    public A_ViewBinding(A target, View source) {
        this.target = target;

        target.toolbar = b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }
}
