/*
 * Callback contract with one method per kind of outcome; CallbackCall calls exactly one of them
 * for each response or failure.
 */
package app.network3;

import exceptions.ErrorDetail;
import exceptions.ErrorInfo;

import retrofit2.Response;

import app.errors.Progress;

import model.Request;

import java.io.IOException;

public interface GranularCallback {
    /**
     * Called for 404 and 5xx responses, with the parsed error body or null.
     */
    void onSuccess(Request data, Response response, int code);

    void onPreconditionRequired(Response response, int code);

    void onUnauthorized(Response response, int code);

    void onRateLimited(ErrorInfo errorInfo);

    void onCanceled();

    void onForbidden(Response response, int code);

    void onOk(Response response, int code);

    void onNetworkError(IOException e);

    /**
     * Called for 417 when no body was parsed, and for the other 4xx codes that have no method of
     * their own.
     */
    void onExpectationFailed(Request response, Response response1, int code);

    void onParseError(Progress progress);

    void onFailure(Throwable t);

    void onPreconditionFailed(Response response, int code);

    void onUnprocessable(Response response, int code);

    void onAuthError(ErrorDetail errorDetail);

    void onExpectationFailedWithBody(Request request, Response response, int code);
}
