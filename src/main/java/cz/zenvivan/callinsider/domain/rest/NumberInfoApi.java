/*
 * Declares the Retrofit endpoints of the number-info service, each returning an RxJava Single.
 * Paths start with a slash, so Retrofit resolves them from the host root and drops any path in the
 * base URL.
 */
package cz.zenvivan.callinsider.domain.rest;

import io.reactivex.Single;

import cz.zenvivan.callinsider.domain.model.NumberInfo;
import cz.zenvivan.callinsider.domain.validation.comment.Comment;
import cz.zenvivan.callinsider.domain.validation.comment.CommentErrors;
import cz.zenvivan.callinsider.domain.validation.report.NewReport;
import cz.zenvivan.callinsider.domain.validation.report.ReportErrors;
import cz.zenvivan.callinsider.domain.validation.comment.NewComment;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface NumberInfoApi {
    /**
     * Uses the same path as getNumberInfo, but a POST with a JSON body adds a comment instead of
     * reading one.
     */
    @POST("/number/{numberValue}")
    Single<CommentErrors> sendComment(@Path("numberValue") String numberValue, @Body NewComment newComment, @Query("token") String token);

    @POST("/report/{idComment}")
    Single<ReportErrors> sendReport(@Path("idComment") String idComment, @Body NewReport newReport, @Query("token") String token);

    /**
     * Unlike the other calls, this one carries the token in the path.
     */
    @GET("/offline/{token}/db.json")
    Single<List<NumberInfo>> getOfflineData(@Path("token") String token);

    @GET("/number/{numberValue}")
    Single<NumberInfo> getNumberInfo(@Path("numberValue") String numberValue, @Query("withComments") int withComments, @Query("onlyReadableComments") int onlyReadableComments, @Query("token") String token);

    /**
     * The paging values travel as path segments, not query parameters.
     */
    @GET("/number/{numberValue}/comments/{fromComment}/{numberOfComments}")
    Single<List<Comment>> getNumberComments(@Path("numberValue") String numberValue, @Path("fromComment") int fromComment, @Path("numberOfComments") int numberOfComments, @Query("token") String token);
}
