/*
 * Single entry point for number data, joining a local cache DAO and a REST DAO. Cache calls
 * (getNumberInfo, clearCache, clearCacheFor) run synchronously and return plain values. REST calls
 * return RxJava Singles that do nothing until subscribed. No method here writes a remote result
 * into the cache, so getNumberInfo sees only what was saved through other code.
 */
package cz.zenvivan.callinsider.domain.dao.helpers;

import io.reactivex.Single;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.domain.model.NumberInfo;
import cz.zenvivan.callinsider.domain.validation.comment.Comment;
import cz.zenvivan.callinsider.domain.validation.comment.CommentErrors;
import cz.zenvivan.callinsider.domain.validation.comment.NewComment;
import cz.zenvivan.callinsider.domain.validation.report.NewReport;
import cz.zenvivan.callinsider.domain.validation.report.ReportErrors;

import java.util.List;

public final class NumberInfoRepository {
    private final Context context;
    private final NumberInfoCacheDao cacheDao;
    private final NumberInfoRestDao restDao;

    public NumberInfoRepository(Context context, NumberInfoRestDao numberInfoRestDao) {
        Intrinsics.checkParameterIsNotNull(numberInfoRestDao, "numberInfoRestDao");
        this.context = context;
        this.restDao = numberInfoRestDao;
        // The cache DAO is created here rather than injected, so it always shares this
        // repository's context.
        this.cacheDao = new NumberInfoCacheDao(this.context);
    }

    public final NumberInfoRestDao getRestDao() {
        return this.restDao;
    }

    public final Single<CommentErrors> sendComment(NewComment newComment) {
        Intrinsics.checkParameterIsNotNull(newComment, "newComment");
        return this.restDao.sendComment(newComment);
    }

    public final Single<ReportErrors> sendReport(NewReport newReport) {
        Intrinsics.checkParameterIsNotNull(newReport, "newReport");
        return this.restDao.sendReport(newReport);
    }

    /**
     * fromComment and numberOfComments go into the request path unchanged.
     */
    public final Single<List<Comment>> getNumberComments(String numberValue, int fromComment, int numberOfComments) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        return this.restDao.getNumberComments(numberValue, fromComment, numberOfComments);
    }

    /**
     * Reads only the local cache, returns null when the number was never saved, and makes no
     * network request.
     */
    public final NumberInfo getNumberInfo(String numberValue) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        return this.cacheDao.getNumberInfo(numberValue);
    }

    /**
     * Both int flags are sent unchanged as query parameters.
     */
    public final Single<NumberInfo> getNumberInfoRemote(String numberValue, int withComments, int onlyReadableComments) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        return this.restDao.getNumberInfo(numberValue, withComments, onlyReadableComments);
    }

    /**
     * Clears every cached number info and returns the number of rows removed.
     */
    public final Integer clearCache() {
        return this.cacheDao.deleteAll();
    }

    public final Integer clearCacheFor(String numberValue) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        return this.cacheDao.deleteByNumber(numberValue);
    }
}
