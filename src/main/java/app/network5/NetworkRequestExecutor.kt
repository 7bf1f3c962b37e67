/*
 * Runs one prepared NetworkRequest through HurdleManager and turns the callback result into a
 * BaseResponse for a suspending caller. executeRequest moves to the IO context and suspends on a
 * continuation. It hands HurdleManager a ResponseDispatcher whose two callbacks resume that
 * continuation through resumeWithError or resumeWithResponse, which log exceptions from resuming
 * instead of throwing them. The retry policy is built once and decides, after each failed attempt,
 * whether the loop runs again.
 */
package app.network5

import analytics.EventTracker
import android.accounts.NetworkErrorException
import android.content.Context
import app.ipc.messages.CallbackRegistry
import app.ipc.messages.RequestType
import app.ipc.messages.ResponseDispatcher
import app.response2.HurdleManager
import app.retry.RetryPolicy
import app.thread.TaskExecutor
import com.google.gson.Gson
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.FlaggedResponse
import retrofit2.Response as HttpResponse
import java.util.HashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import network.request.BackoffStrategy
import network.request.NetworkRequest
import okhttp3.ResponseBody

/**
 * Executor class containing all the necessary data the final network request
 * Defines the way by which the callback would be passed to network request manager
 * */
class NetworkRequestExecutor(
    private val context: Context,
    private val clientId: Int,
    private val genericRestData: NetworkRequest,
    private val gson: Gson,
    private val tag: String?,
    private val headers: HashMap<String, String>?
) {

    /**
     * One registry is created per executor and handed to HurdleManager on every attempt, including
     * retries.
     */
    private val requestInterceptor: CallbackRegistry = CallbackRegistry()
    /**
     * Reads retryCount and retryStrategy when the executor is constructed, so builder changes made
     * after build() do not reach this policy.
     */
    private var retryHandler: RetryPolicy = RetryPolicy(
        genericRestData.retryCount,
        BackoffStrategy.fromName(genericRestData.retryStrategy)
    )

    private fun resumeWithError(
        statusCode: Int,
        error: String?,
        subStatusCode: Int,
        continuation: Continuation<BaseResponse>,
    ) {
        val failureResponse = createFailureResponse(
            statusCode = statusCode,
            error = error,
            subStatusCode = subStatusCode,
            isResponseFlags = false
        )
        // Resuming a continuation twice throws IllegalStateException; any exception from resuming
        // is logged and dropped here, so a late or repeated callback does not propagate into
        // HurdleManager's callback.
        try {
            continuation.resume(failureResponse)
        } catch (e: Exception) {
            val errorMessage =
                "from networkRequest failure: ${e.message}, url: ${genericRestData.fullUrl}, subUrl: ${genericRestData.subUrl}, e: ${e.message}}"
            EventTracker.getLogger().log(NetworkErrorException(errorMessage))
        }
    }

    private fun resumeWithResponse(
        it: HttpResponse<*>,
        subStatusCode: Int,
        continuation: Continuation<BaseResponse>,
        timeoutMs: Int,
    ) {
        try {
            continuation.resume(
                createSuccessResponse(
                    httpResponse = it,
                    subStatusCode = subStatusCode,
                    isResponseFlags = false
                )
            )
        } catch (e: Exception) {
            val error =
                "from networkRequest success: ${e.message}, url: ${genericRestData.fullUrl}, subUrl: ${genericRestData.subUrl}, error: ${e.message}}"
            EventTracker.getLogger().log(NetworkErrorException(error))

            // Resuming an already resumed continuation throws IllegalStateException, and that case
            // gets no second resume. For other exceptions, such as one thrown while reading the
            // body before resume ran, the caller still gets a failure built with 3 and timeoutMs
            // in the status-code position.
            if (e !is IllegalStateException) {
                continuation.resume(
                    BaseResponse(3, timeoutMs, null, null, gson, subStatusCode, genericRestData.subUrl.orEmpty())
                )
            }
        }
    }

    /**
     * Builds a failure BaseResponse with 3 as its first argument; the FlaggedResponse variant is
     * chosen only when isResponseFlags is true.
     */
    private fun createFailureResponse(
        statusCode: Int,
        error: String?,
        subStatusCode: Int,
        isResponseFlags: Boolean
    ): BaseResponse {
        return if (isResponseFlags) {
            FlaggedResponse(3, statusCode, error, null, gson, subStatusCode, true)
        } else {
            BaseResponse(3, statusCode, error, null, gson, subStatusCode, genericRestData.subUrl.orEmpty())
        }
    }

    private fun createSuccessResponse(
        httpResponse: HttpResponse<*>,
        subStatusCode: Int,
        isResponseFlags: Boolean
    ): BaseResponse {
        // A raw ResponseBody is read fully with string(), which consumes it, so this can run only
        // once per response; any other body type is serialized back to JSON with gson.
        val bodyAsJson =
            if (httpResponse.body() is ResponseBody) (httpResponse.body() as ResponseBody).string() else gson.toJson(
                httpResponse.body()
            )
        // Success responses use 2 and 7000 where failures use 3 and the callback's status code,
        // and they carry the raw response headers as a multimap.
        return if (isResponseFlags) {
            FlaggedResponse(2, 7000, bodyAsJson, httpResponse.raw().headers.toMultimap(), gson, subStatusCode, true)
        } else {
            BaseResponse(2, 7000, bodyAsJson, httpResponse.raw().headers.toMultimap(), gson, subStatusCode, genericRestData.subUrl.orEmpty())
        }
    }

    /**
     * Suspends until a final BaseResponse is available; callback failures and the three caught
     * exception types become BaseResponse values rather than thrown exceptions.
     */
    suspend fun executeRequest(): BaseResponse {
        return withContext(TaskExecutor.getIoContext()) {
            var baseResponse: BaseResponse

            do {
                try {
                    // suspendCoroutine parks this attempt until one of the dispatcher callbacks
                    // resumes the continuation; if neither is ever called, the attempt never
                    // completes.
                    baseResponse = suspendCoroutine { continuation ->
                        HurdleManager.getInstance().execute(
                            context,
                            genericRestData,
                            clientId,
                            headers,
                            requestInterceptor,
                            object : ResponseDispatcher {
                                override fun dispatchRequest(
                                    requestType: RequestType,
                                    requestCode: Int,
                                    statusCode: Int,
                                    url: String?,
                                    headers: HashMap<*, *>?,
                                    error: String?,
                                    subStatusCode: Int
                                ) {
                                    resumeWithError(statusCode, error, subStatusCode, continuation)
                                }

                                override fun dispatchBatch(
                                    httpResponse: HttpResponse<*>,
                                    requestCode: Int,
                                    statusCode: Int,
                                    headers: HashMap<*, *>?,
                                    subStatusCode: Int
                                ) {
                                    // A delivered HTTP response is treated as success, with 2000
                                    // passed only for the fallback path in resumeWithResponse.
                                    resumeWithResponse(httpResponse, subStatusCode, continuation, 2000)
                                }
                            }
                        )
                    }
                } catch (e: ExecutionException) {
                    // Each caught exception maps to its own fixed code in the status-code
                    // position, with subStatusCode 0, so the retry check can still run on it.
                    baseResponse = BaseResponse(3, 2000, null, null, gson, 0)
                } catch (e: InterruptedException) {
                    baseResponse = BaseResponse(3, 18000, null, null, gson, 0)
                } catch (e: TimeoutException) {
                    baseResponse = BaseResponse(3, 11000, null, null, gson, 0)
                }
                // Retry only failed responses the policy accepts, after its wait allows it
            } while (!baseResponse.isSuccess && retryHandler.shouldRetry(baseResponse) && retryHandler.waitBeforeRetry())
            baseResponse
        }
    }
}
