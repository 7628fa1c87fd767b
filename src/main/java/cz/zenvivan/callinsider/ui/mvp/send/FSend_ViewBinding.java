package cz.zenvivan.callinsider.ui.mvp.send;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import cz.zenvivan.callinsider.R;

public class FSend_ViewBinding implements Unbinder {

    private FSend target;

    private View closeErrorView;

    public FSend_ViewBinding(final FSend target, View view) {
        this.target = target;


        // FSend's error getters and setters rely on these two fields being filled here.
        target.sendError = b_2.a(view, R.id.send_error, "field 'sendError'", RelativeLayout.class);
        target.sendErrorText = b_2.a(view, R.id.send_error_text, "field 'sendErrorText'", TextView.class);

        View view2;
        view2 = b_2.a(view, R.id.comment_error_close, "method 'closeError'");
        closeErrorView = view2;
        // Clicks on comment_error_close hide the whole send_error panel through closeError().
        view2.setOnClickListener(new a_2() {
            @Override
            public void a(View clicked) {
                target.closeError();
            }
        });
    }

}
