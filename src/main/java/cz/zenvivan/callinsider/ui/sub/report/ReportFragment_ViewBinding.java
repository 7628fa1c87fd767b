/*
 * Fills ReportFragment's five view fields after the base FSend binding has run. Each lookup uses
 * findRequiredViewAsType, which throws an exception naming the field if the view is missing from
 * source or has another type. The report layout must therefore hold all five ids with matching
 * view classes.
 */
package cz.zenvivan.callinsider.ui.sub.report;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import cz.zenvivan.callinsider.R;
import cz.zenvivan.callinsider.ui.mvp.send.FSend_ViewBinding;

public final class ReportFragment_ViewBinding extends FSend_ViewBinding {

    private ReportFragment target;

    public ReportFragment_ViewBinding(ReportFragment target, View source) {
        // The parent binding runs first, so FSend's own views are bound before these fields.
        super(target, source);
        this.target = target;

        target.message = Utils.findRequiredViewAsType(source, R.id.report_message, "field 'message'", EditText.class);
        target.commentRank = Utils.findRequiredViewAsType(source, R.id.comment_rank, "field 'commentRank'", SimpleRatingBar.class);
        target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
        target.explanation = Utils.findRequiredViewAsType(source, R.id.explanation, "field 'explanation'", TextView.class);
        target.reportHeader = Utils.findRequiredViewAsType(source, R.id.report_header, "field 'reportHeader'", TextView.class);
    }
}
