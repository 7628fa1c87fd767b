package cz.zenvivan.callinsider.support.view;

import a.c.i.a_2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import b.f.b.j;

public final class ObservableScrollView extends ScrollView {
    private final a_2<Boolean> scrollEndSubject;

    public final a_2<Boolean> getOnScrollEnd() {
        return this.scrollEndSubject;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = this.getChildAt(this.getChildCount() - 1);
        j.a(view, "view");
        // This is zero only when the last child's bottom meets the visible bottom, e.g. 2000 -
        // (800 + 1200). Every scroll change that lands there emits true again.
        int diff = view.getBottom() - (this.getHeight() + this.getScrollY());
        if (diff == 0) {
            this.scrollEndSubject.a_(true);
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a_2<Boolean> subject = a_2.f();
        j.a(subject, "PublishSubject.create()");
        scrollEndSubject = subject;
    }
}
