/*
 * Calls NumberInfoApi for the repository, signing each request and moving the work off the main
 * thread. Every token is built from the string returned by the native getString, whose library is
 * loaded in the constructor. Number requests first strip the number to digits, so the path and the
 * signature use the same value. Each returned Single subscribes on the io scheduler and delivers
 * on the Android main thread, so callbacks can touch views.
 */
package cz.zenvivan.callinsider.domain.dao.helpers;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import cz.zenvivan.callinsider.domain.rest.NumberInfoApi;
import cz.zenvivan.callinsider.domain.model.NumberInfo;
import cz.zenvivan.callinsider.domain.validation.comment.Comment;
import cz.zenvivan.callinsider.domain.validation.comment.CommentErrors;
import cz.zenvivan.callinsider.domain.validation.comment.NewComment;
import cz.zenvivan.callinsider.domain.validation.report.NewReport;
import cz.zenvivan.callinsider.domain.validation.report.ReportErrors;
import cz.zenvivan.callinsider.format.CommonUtilsKt;

import java.util.List;

public final class NumberInfoRestDao {
    private final NumberInfoApi apiDao;

    public NumberInfoRestDao(NumberInfoApi apiDao) {
        Intrinsics.checkParameterIsNotNull(apiDao, "apiDao");
        this.apiDao = apiDao;
        // Loaded in the constructor so the native method is bound before any request; if the
        // library is missing this throws and no instance is created.
        System.loadLibrary("ci-jni");
    }

    /**
     * Implemented in the native library, and its string is the key for every signature made here.
     */
    public final native String getString();

    public final Single<List<NumberInfo>> getOfflineData() {
        // The offline token is signed from the native string alone and travels in the URL path
        // rather than as a query parameter.
        Single<List<NumberInfo>> single = this.apiDao.getOfflineData(CommonUtilsKt.generateSignature(getString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(single, "apiDao.getOfflineData(ge…dSchedulers.mainThread())");
        return single;
    }

    public final Single<CommentErrors> sendComment(NewComment newComment) {
        Intrinsics.checkParameterIsNotNull(newComment, "newComment");
        // The number is reduced to digits for both the path and the signature, so "+420 777 123"
        // becomes "420777123" in both places.
        Single<CommentErrors> single = this.apiDao.sendComment(CommonUtilsKt.keepDigitsOnly(newComment.getNumberValue()), newComment, CommonUtilsKt.generateSignatureWithKey(CommonUtilsKt.keepDigitsOnly(newComment.getNumberValue()), getString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(single, "apiDao.sendComment(\n    …dSchedulers.mainThread())");
        return single;
    }

    public final Single<ReportErrors> sendReport(NewReport newReport) {
        Intrinsics.checkParameterIsNotNull(newReport, "newReport");
        // Reports are keyed and signed by the comment id, not by a number.
        Single<ReportErrors> single = this.apiDao.sendReport(newReport.getIdComment(), newReport, CommonUtilsKt.generateSignatureWithKey(newReport.getIdComment(), getString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(single, "apiDao.sendReport(\n     …dSchedulers.mainThread())");
        return single;
    }

    public final Single<NumberInfo> getNumberInfo(String numberValue, int withComments, int onlyReadableComments) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        Single<NumberInfo> single = this.apiDao.getNumberInfo(CommonUtilsKt.keepDigitsOnly(numberValue), withComments, onlyReadableComments, CommonUtilsKt.generateSignatureWithKey(CommonUtilsKt.keepDigitsOnly(numberValue), getString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(single, "apiDao.getNumberInfo(\n  …dSchedulers.mainThread())");
        return single;
    }

    public final Single<List<Comment>> getNumberComments(String numberValue, int fromComment, int numberOfComments) {
        Intrinsics.checkParameterIsNotNull(numberValue, "numberValue");
        Single<List<Comment>> single = this.apiDao.getNumberComments(CommonUtilsKt.keepDigitsOnly(numberValue), fromComment, numberOfComments, CommonUtilsKt.generateSignatureWithKey(CommonUtilsKt.keepDigitsOnly(numberValue), getString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(single, "apiDao.getNumberComments…dSchedulers.mainThread())");
        return single;
    }
}
