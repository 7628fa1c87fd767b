package cz.zenvivan.callinsider.domain.rest;

import a.c.n;

import cz.zenvivan.callinsider.domain.model.NumberInfo;
import cz.zenvivan.callinsider.domain.validation.comment.Comment;
import cz.zenvivan.callinsider.domain.validation.comment.CommentErrors;
import cz.zenvivan.callinsider.domain.validation.report.NewReport;
import cz.zenvivan.callinsider.domain.validation.report.ReportErrors;
import cz.zenvivan.callinsider.domain.validation.comment.NewComment;

import e.c.f_2;
import e.c.o;
import e.c.s;
import e.c.t;

import java.util.List;

/**
 * Paths are relative to the base URL chosen in DaoFactory. Every call except getOfflineData sends
 * the signature as the "token" query parameter.
 */
public interface NumberInfoApi {
    @o(a = "/number/{numberValue}")
    n<CommentErrors> sendComment(@s(a = "numberValue") String str, @e.c.a_2 NewComment newComment, @t(a = "token") String str2);

    @o(a = "/report/{idComment}")
    n<ReportErrors> sendReport(@s(a = "idComment") String str, @e.c.a_2 NewReport newReport, @t(a = "token") String str2);

    /**
     * Here the token is a path segment, not a query parameter.
     */
    @f_2(a = "/offline/{token}/db.json")
    n<List<NumberInfo>> getOfflineData(@s(a = "token") String str);

    @f_2(a = "/number/{numberValue}")
    n<NumberInfo> getNumberInfo(@s(a = "numberValue") String str, @t(a = "withComments") int i, @t(a = "onlyReadableComments") int i2, @t(a = "token") String str2);

    /**
     * Paging values are path segments, so both must be present.
     */
    @f_2(a = "/number/{numberValue}/comments/{fromComment}/{numberOfComments}")
    n<List<Comment>> getNumberComments(@s(a = "numberValue") String str, @s(a = "fromComment") int i, @s(a = "numberOfComments") int i2, @t(a = "token") String str2);
}
