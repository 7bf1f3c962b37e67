/*
 * Wraps a Retrofit Call and turns each response status code or failure into exactly one
 * GranularCallback method. GranularCallAdapterFactory builds it with the Retrofit instance, which
 * is passed to ErrorParser whenever a body is parsed. enqueue runs asynchronously through the
 * delegate, and cancel and clone forward to it.
 */
package app.network3;

import parsers.ErrorParser;

import exceptions.ErrorDetail;
import exceptions.ErrorInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.errors.Progress;

import model.Request;

import java.io.IOException;

class CallbackCall implements GranularCall {
    private final Call delegate;
    /**
     * Used only as the first argument to ErrorParser.parse.
     */
    private Retrofit responseConverter;

    CallbackCall(Call delegate, Retrofit responseConverter) {
        this.delegate = delegate;
        this.responseConverter = responseConverter;
    }

    @Override
    public void enqueue(final GranularCallback callback) {
        delegate.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();

                // Branch order matters: 401, 412, 417, 428, 404, 403 and 422 are tested before the
                // generic 400–499 range, so 409 reaches that range branch but 403 does not.
                if (code >= 200 && code < 300) {
                    callback.onOk(response, code);
                } else if (code == 401) {
                    callback.onUnauthorized(response, code);
                } else if (code == 412) {
                    callback.onPreconditionFailed(response, code);
                } else if (code == 417) {
                    // For 417, a parsed body selects onExpectationFailedWithBody, and a null parse
                    // result falls back to onExpectationFailed with null data.
                    Request apiErrorData = ErrorParser.parse(responseConverter, response);
                    if (apiErrorData != null) {
                        callback.onExpectationFailedWithBody(apiErrorData, response, code);
                    } else {
                        callback.onExpectationFailed(null, response, code);
                    }
                } else if (code == 428) {
                    callback.onPreconditionRequired(response, code);
                } else if ((code >= 500 && code < 600) || (code == 404)) {
                    deliverResponse(callback, response, code);
                } else if (code == 403) {
                    callback.onForbidden(response, code);
                } else if (code == 422) {
                    callback.onUnprocessable(response, code);
                } else if (code >= 400 && code < 500) {
                    // Any other 4xx code passes its parsed body to onExpectationFailed, even when
                    // the body is null.
                    Request apiErrorData = ErrorParser.parse(responseConverter, response);
                    callback.onExpectationFailed(apiErrorData, response, code);
                } else {
                    // Any code outside 2xx, 4xx and 5xx, such as 304, ends here as a
                    // RuntimeException.
                    callback.onFailure(new RuntimeException("Unexpected response " + response + "with code =" + code));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Cancellation is checked first, so a canceled call reports onCanceled whatever
                // the throwable is.
                if (call.isCanceled()) {
                    callback.onCanceled();
                } else if (t instanceof ErrorDetail) {
                    callback.onAuthError((ErrorDetail) t);
                } else if (t instanceof ErrorInfo) {
                    callback.onRateLimited((ErrorInfo) t);
                } else if (t instanceof Progress) {
                    callback.onParseError((Progress) t);
                } else if (t instanceof IOException) {
                    // IOException is tested after the specific error types, so any of those types
                    // that also extends IOException still reaches its own callback.
                    callback.onNetworkError((IOException) t);
                } else {
                    callback.onFailure(t);
                }
            }
        });
    }

    private void deliverResponse(GranularCallback callback, Response response, int code) {
        // Passes the parsed error body, possibly null, to onSuccess.
        Request apiErrorData = ErrorParser.parse(responseConverter, response);
        if (apiErrorData != null) {
            callback.onSuccess(apiErrorData, response, code);
        } else {
            callback.onSuccess(null, response, code);
        }
    }

    @Override
    public void cancel() {
        // After this, a call that was still in flight reports through onFailure, where isCanceled
        // routes it to onCanceled.
        delegate.cancel();
    }

    @Override
    public GranularCall clone() {
        // The copy gets a fresh clone of the delegate and shares the Retrofit instance.
        return new CallbackCall(this.delegate.clone(), this.responseConverter);
    }
}
