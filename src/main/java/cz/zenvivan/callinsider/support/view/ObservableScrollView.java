/*
 * Scroll view that publishes true on an RxJava subject whenever scrolling brings its last child's
 * bottom edge exactly to the bottom of the visible area; subscribers only receive events emitted
 * after they subscribe.
 */
package cz.zenvivan.callinsider.support.view;

import io.reactivex.subjects.PublishSubject;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class ObservableScrollView extends ScrollView {
    private final PublishSubject<Boolean> scrollEndSubject;

    public final PublishSubject<Boolean> getOnScrollEnd() {
        return this.scrollEndSubject;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = this.getChildAt(this.getChildCount() - 1);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        // For example, a child ending at 1500 in a view 500 high, scrolled by 1000, gives
        // 1500-(500+1000)=0, the bottom. The view needs at least one child; otherwise the null
        // check throws.
        int diff = view.getBottom() - (this.getHeight() + this.getScrollY());
        if (diff == 0) {
            this.scrollEndSubject.onNext(true);
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PublishSubject<Boolean> subject = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        scrollEndSubject = subject;
    }
}
