/*
 * Sorts a failed request's Throwable into one of three callbacks and invokes exactly one per call.
 * Unknown host, refused connection and socket timeout go to noInternet. A retrofit HttpException
 * with status 403, 404, 500 or 503 goes to httpError with a localized message. Anything else,
 * including other HTTP codes, is logged to Crashlytics as an exception and passed to generalError.
 */
package cz.zenvivan.callinsider.format;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import cz.zenvivan.callinsider.R;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import retrofit2.HttpException;

public final class ErrorHandler {
	public static final void handle(Context context, Throwable error, Function0<Unit> noInternet, Function1<? super String, Unit> httpError, Function0<Unit> generalError) {
		// These three types and their subclasses all count as having no connection, and the
		// callback is not told which one occurred.
		if (error instanceof UnknownHostException || error instanceof ConnectException || error instanceof SocketTimeoutException) {
			noInternet.invoke();
			return;
		}

		if (error instanceof HttpException) {
			// The code is the response's HTTP status, which is compared against the
			// HttpURLConnection constants below.
			int code = ((HttpException) error).code();
			String msg;
			switch (code) {
				case HttpURLConnection.HTTP_FORBIDDEN:
					if (context != null) {
						msg = context.getString(R.string.http_error_403);
					} else {
						msg = null;
					}

					reportHttpError(msg, httpError);
					return;
				case HttpURLConnection.HTTP_NOT_FOUND:
					if (context != null) {
						msg = context.getString(R.string.http_error_404);
					} else {
						msg = null;
					}

					reportHttpError(msg, httpError);
					return;
				case HttpURLConnection.HTTP_INTERNAL_ERROR:
					if (context != null) {
						msg = context.getString(R.string.http_error_500);
					} else {
						msg = null;
					}

					reportHttpError(msg, httpError);
					return;
				case HttpURLConnection.HTTP_UNAVAILABLE:
					if (context != null) {
						msg = context.getString(R.string.http_error_503);
					} else {
						msg = null;
					}

					reportHttpError(msg, httpError);
					return;
				// Other status codes, such as 400 or 401, leave the switch and are handled as
				// general errors.
				default:
					break;
			}
		}

		reportGeneralError(error, generalError);
	}

	/**
	 * Report HTTP error.
	 * @param msg error message - if not set, some common message will be used
	 * @param onError function which handles error
	 * */
	private static final void reportHttpError(String msg, Function1<? super String, Unit> onError) {
		String errorMsg = msg;
		// msg is null only when handle had no context. The callback still receives a non-null
		// string, and the log records that case instead of a message.
		if (msg == null) {
			Crashlytics.log("NetworkUtils -> httpErrorCommon, activity was null");
			errorMsg = "unknown error";
		} else {
			Crashlytics.log(errorMsg);
		}

		onError.invoke(errorMsg);
	}

	private static final void reportGeneralError(Throwable throwable, Function0<Unit> onGeneral) {
		// The full exception is recorded here, whereas HTTP errors are logged only as message
		// text.
		Crashlytics.logException(throwable);
		onGeneral.invoke();
	}
}
