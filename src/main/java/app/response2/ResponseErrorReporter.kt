package app.response2

import android.content.Context
import model.Request
import app.errorcodes.ErrorCodeMapper
import app.errors.Progress
import exceptions.ErrorDetail
import exceptions.ErrorInfo
import retrofit2.Response as HttpResponse
import app.instrument.icon.NetworkPermissionChecker
import app.ipc.messages.RequestType
import app.network3.GranularCallback
import app.thread.TaskExecutor
import app.transfer.DownloadItem
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Reports the outcome of a request to the request's tracker.
 * Each report first lets the contract handle the response, then waits for its
 * retry handling before dispatching the result.
 */
class ResponseErrorReporter(
    private val context: Context,
    private val request: DownloadItem,
    private val contract: BatchConfig
) : GranularCallback {

    /**
     * Read through a getter on each access rather than captured at construction, so every dispatch
     * sees whatever extras the download item holds at that moment.
     */
    private val requestExtras get() = request.extras
    /**
     * The item's kind serves as the tracker that receives every dispatch from this reporter,
     * whether success or error.
     */
    private val requestTracker get() = request.kind

    override fun onOk(
        response: HttpResponse<*>,
        statusCode: Int
    ) {
        reportSuccess(response, statusCode)
    }

    /**
     * Runs on the IO scope, so the callback returns before the tracker is called; the incoming
     * statusCode travels as arrivalTimeMs, the last argument of dispatchBatch.
     */
    private fun reportSuccess(response: HttpResponse<*>, arrivalTimeMs: Int) {
        TaskExecutor.ioScope.launch {
            // Unlike the error paths, success passes the fixed code 7000 to both checkCache and
            // awaitRetry; a true result from checkCache ends the coroutine with nothing
            // dispatched.
            if (contract.checkCache(response, request, 7000)) {
                return@launch
            }
            // awaitRetry completes inside the coroutine before dispatchBatch, so retry handling
            // for this response always precedes delivery to the tracker.
            contract.awaitRetry(response, request, 7000)
            // Success goes to dispatchBatch with the raw response and the numeric request type,
            // whereas every error path converts the type through RequestType.fromCode and calls
            // dispatchRequest.
            requestTracker.dispatchBatch(
                response,
                request.requestType.toInt(),
                request.progress,
                requestExtras,
                arrivalTimeMs
            )
        }
    }

    override fun onNetworkError(e: IOException) {
        // With network permission an I/O failure reports 9000 and 780; without it, 3000 and 778.
        // The exception itself is not forwarded.
        if (NetworkPermissionChecker.hasNetworkPermission(context)) {
            reportUnknownError(9000, 780)
        } else {
            reportUnknownError(3000, 778)
        }
    }

    override fun onFailure(t: Throwable) {
        // Any other throwable reports 5000 and 776 with no payload; its message is dropped.
        reportUnknownError(5000, 776)
    }

    /**
     * Parse and auth errors both report 12000 and 781, so the tracker cannot tell them apart from
     * these arguments.
     */
    override fun onParseError(progress: Progress) {
        reportUnknownError(12000, 781)
    }

    override fun onAuthError(error: ErrorDetail) {
        reportUnknownError(12000, 781)
    }

    override fun onForbidden(
        response: HttpResponse<*>,
        statusCode: Int
    ) {
        // Forbidden responses report 13000 and leave payload extraction to reportBodyError.
        reportBodyError(13000, response, statusCode)
    }

    override fun onUnauthorized(
        response: HttpResponse<*>,
        statusCode: Int
    ) {
        reportBodyError(1000, response, statusCode)
    }

    override fun onExpectationFailedWithBody(
        error: Request,
        response: HttpResponse<*>,
        arrivalTimeMs: Int
    ) {
        // The code from ErrorCodeMapper replaces a fixed code, and the error's message fills the
        // contentType parameter, which reaches the tracker as its message argument.
        val errorCode = ErrorCodeMapper.map(error.code)
        val contentType = error.message
        // The whole error object is serialized with the contract's Gson to form the payload
        // string.
        val errorPayload = contract.provideGson().toJson(error)
        reportContractError(errorCode, contentType, errorPayload, response, arrivalTimeMs)
    }

    /**
     * With an error object this matches onExpectationFailedWithBody; a null error falls back to
     * 2000 with the payload taken from the response.
     */
    override fun onExpectationFailed(
        error: Request?,
        response: HttpResponse<*>,
        statusCode: Int
    ) {
        if (error != null) {
            val errorCode = ErrorCodeMapper.map(error.code)
            val contentType = error.message
            val errorPayload = contract.provideGson().toJson(error)
            reportContractError(errorCode, contentType, errorPayload, response, statusCode)
        } else {
            reportBodyError(2000, response, statusCode)
        }
    }

    override fun onUnprocessable(
        response: HttpResponse<*>,
        statusCode: Int
    ) {
        // Without an error body the literal "preConditionFailed" becomes the payload; the message
        // is fixed to "Pre-condition failed" under code 15000.
        val payload = response.errorBody()?.string() ?: "preConditionFailed"
        reportContractError(15000, "Pre-condition failed", payload, response, statusCode)
    }

    override fun onPreconditionFailed(
        response: HttpResponse<*>,
        statusCode: Int
    ) {
        reportBodyError(8000, response, statusCode)
    }

    /**
     * Reports code 4000 in both branches; only the payload source differs, the serialized error
     * object versus the response body.
     */
    override fun onSuccess(error: Request?, response: HttpResponse<*>, statusCode: Int) {
        if (error != null) {
            val contentType = error.message
            val errorPayload = contract.provideGson().toJson(error)
            reportContractError(4000, contentType, errorPayload, response, statusCode)
        } else {
            reportBodyError(4000, response, statusCode)
        }
    }

    override fun onPreconditionRequired(
        response: HttpResponse<*>?,
        statusCode: Int
    ) {
        reportBodyError(6000, response!!, statusCode)
    }

    override fun onRateLimited(exception: ErrorInfo) {
        // Rate limiting reports 10000 and 782; the ErrorInfo is not forwarded.
        reportUnknownError(10000, 782)
    }

    override fun onCanceled() {
        // Cancellation reports 18000 and 783 through the same pipeline, so it still reaches the
        // tracker unless checkCache returns true.
        reportUnknownError(18000, 783)
    }

    /**
     * Checks if a response has a JSON content type.
     * Returns true if content type contains "application/json" (case-insensitive)
     * or if no content type header is present.
     */
    private fun isJsonContentType(response: HttpResponse<*>): Boolean {
        // OkHttp header lookup ignores case, so lowercasing the name does not change which header
        // is found.
        val contentType = response.headers()["Content-Type".lowercase(Locale.ROOT)]
        // Example: "application/json; charset=utf-8" matches, "text/html" does not, and a missing
        // header counts as JSON.
        return contentType == null || contentType.contains("application/json", ignoreCase = true)
    }

    /**
     * Reports an error without a response ("Unknown error", no payload) to the request tracker.
     * Used for network errors, parse errors, auth errors, and cancellations.
     */
    private fun reportUnknownError(httpStatusCode: Int, arrivalTimeMs: Int) {
        TaskExecutor.ioScope.launch {
            // Passes null in place of a response; the same status code goes to checkCache,
            // awaitRetry and the tracker.
            if (contract.checkCache(null, request, httpStatusCode)) {
                return@launch
            }
            contract.awaitRetry(null, request, httpStatusCode)
            // fromCode turns the stored numeric request type into the RequestType that
            // dispatchRequest takes.
            val requestType = RequestType.fromCode(request.requestType.toInt())
            requestTracker.dispatchRequest(
                requestType,
                request.progress,
                httpStatusCode,
                "Unknown error",
                requestExtras,
                null,
                arrivalTimeMs
            )
        }
    }

    /**
     * Reports an error that uses the HTTP response body as the error payload.
     * Includes JSON content-type validation with fallback to the deserialized
     * [HttpResponse.parsedBody] when the body string is unavailable.
     */
    private fun reportBodyError(
        httpStatusCode: Int,
        response: HttpResponse<*>,
        arrivalTimeMs: Int
    ) {
        TaskExecutor.ioScope.launch {
            if (contract.checkCache(response, request, httpStatusCode)) {
                return@launch
            }
            // Stays null when the content type is not JSON, or when reading or serializing throws,
            // and the tracker then receives a null payload.
            var payload: String? = null
            if (isJsonContentType(response)) {
                try {
                    // The error body is tried first; body() is consulted only when errorBody() is
                    // null, and its object is re-serialized with Gson.
                    payload = response.errorBody()?.string()
                    if (payload == null) {
                        payload = response.body()?.let { contract.provideGson().toJson(it) }
                    }
                } catch (_: Exception) {
                }
            }
            // The body is read after checkCache and before awaitRetry, so a response that
            // checkCache claims never has its body read.
            contract.awaitRetry(response, request, httpStatusCode)
            val requestType = RequestType.fromCode(request.requestType.toInt())
            requestTracker.dispatchRequest(
                requestType,
                request.progress,
                httpStatusCode,
                "Unknown error",
                requestExtras,
                payload,
                arrivalTimeMs
            )
        }
    }

    /**
     * Reports an error with a given message and payload.
     * The message and payload are passed through as-is.
     */
    private fun reportContractError(
        httpStatusCode: Int,
        contentType: String,
        errorPayload: String,
        response: HttpResponse<*>,
        arrivalTimeMs: Int
    ) {
        TaskExecutor.ioScope.launch {
            if (contract.checkCache(response, request, httpStatusCode)) {
                return@launch
            }
            contract.awaitRetry(response, request, httpStatusCode)
            val requestType = RequestType.fromCode(request.requestType.toInt())
            // contentType carries the caller's message text into the tracker's message slot, where
            // the other error paths send "Unknown error".
            requestTracker.dispatchRequest(
                requestType,
                request.progress,
                httpStatusCode,
                contentType,
                requestExtras,
                errorPayload,
                arrivalTimeMs
            )
        }
    }

    companion object
}
