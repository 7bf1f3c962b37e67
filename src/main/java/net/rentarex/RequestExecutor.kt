/*
 * Runs one network request by passing it to DataService.sendRequest and suspending until one of
 * two ResponseDispatcher callbacks resumes the coroutine with a NetworkResponse. The success
 * callback turns the body into a string through buildResponseJson, and the failure callback wraps
 * the error body through buildJsonRequest. The attempt repeats while the response's isPost is
 * false, the RetryPolicy agrees and its backoff returns true. After the last attempt, the final
 * response goes to sendAnchorRequest, but only when an anchor is set. Failures while resuming are
 * reported as analytics events through the same DataService.
 */
package net.rentarex

import android.content.Context
import com.google.gson.Gson
import g21.t_2
import kotlinx.coroutines.withContext
import app.logging4.logger
import app.ipc.messages.CallbackRegistry
import app.ipc.messages.RequestType
import app.ipc.messages.ResponseDispatcher
import networklog.NetworkLogTag
import okhttp3.ResponseBody
import network.request.BackoffStrategy
import request.NetworkRequest
import app.observer.FlaggedRequest
import response.NetworkResponse
import app.retry2.RetryPolicy
import app.thread.TaskExecutor
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RequestExecutor(
    private val context: Context,
    val retryCount: Int,
    private val requestData: NetworkRequest,
    private val gson: Gson,
    private val anchor: String?,
    private val extras: HashMap<String, Any?>?,
    private val dataService: DataService,
) {
    private val client by lazy { logger(NetworkLogTag::class, { NetworkLogTag() }) }

    /**
     * One registry is shared by every attempt in makeCall's loop and is passed to sendRequest each
     * time.
     */
    private val queue = CallbackRegistry()
    /**
     * The policy is built once, from the retry count and strategy name that requestData holds at
     * construction. Its state therefore carries across all attempts of a call, and later changes
     * to requestData do not reach it.
     */
    private var rateLimiter = RetryPolicy(requestData.retryCount, BackoffStrategy.fromName(requestData.retryStrategy))

    suspend fun makeCall(): NetworkResponse {
        client.debug("NEW NETWORK STACK making call ${requestData.subUrl}")
        // Every attempt, the backoff waits and the anchor step all run on
        // TaskExecutor.networkContext.
        return withContext(TaskExecutor.networkContext) {
            var success: NetworkResponse
            // The do-while makes at least one attempt. The loop stops as soon as isPost is true;
            // otherwise it stops when the policy refuses another try or its backoff returns false.
            do {
                success = try {
                    // A continuation may be resumed only once; a second resume throws
                    // IllegalStateException, and the catch blocks below depend on that.
                    suspendCoroutine { networkContinuation ->
                        dataService.sendRequest(
                            context,
                            requestData,
                            retryCount,
                            extras,
                            queue,
                            object : ResponseDispatcher {
                                /*
                                * Called when the server returned a successful response.
                                * The built response resumes the suspendCoroutine block.
                                 */
                                override fun dispatchBatch(
                                    response: t_2,
                                    type: Int,
                                    timeout: Int,
                                    headers: HashMap<*, *>?,
                                    retryCount: Int
                                ) {
                                    // Building the response can throw before resume is reached,
                                    // for example while the body is read, and this catch handles
                                    // that case.
                                    try {
                                        networkContinuation.resume(
                                            buildResponseJson(
                                                response, retryCount, false,
                                            )
                                        )
                                    } catch (e: Exception) {
                                        val failureReason = "from networkRequest success: ${e.message}, url: ${requestData.fullUrl}, subUrl: ${requestData.subUrl}, error: ${e.message}}"
                                        reportException(
                                            requestData.subUrl, failureReason, e,
                                        )
                                        // An IllegalStateException means the continuation was
                                        // already resumed, so it is not resumed again. Any other
                                        // exception means it was not resumed yet, so a fallback
                                        // response built with 3 and 2000 is delivered and the
                                        // coroutine does not stay suspended.
                                        if (e !is IllegalStateException) {
                                            val requestBuilder =
                                                NetworkResponse(
                                                    3,
                                                    2000,
                                                    null,
                                                    null,
                                                    gson,
                                                    retryCount, requestData.subUrl.toString(),
                                                    dataService.analytics(),
                                                )
                                            networkContinuation.resume(requestBuilder)
                                        }
                                    }
                                }

                                /*
                                * Called when the call failed.
                                * The built response resumes the suspendCoroutine block.
                                 */
                                override fun dispatchRequest(
                                    requestType: RequestType,
                                    type: Int,
                                    timeout: Int,
                                    url: String?,
                                    headers: HashMap<*, *>?,
                                    body: String?,
                                    retryCount: Int
                                ) {
                                    // The response is built outside the try, so an exception from
                                    // building it is not caught here and goes back to whoever
                                    // invoked the dispatcher.
                                    val requestBuilder: NetworkResponse =
                                        buildJsonRequest(
                                            timeout,
                                            body,
                                            retryCount,
                                            false,
                                        )
                                    // Only the resume is guarded here; a failed resume is reported
                                    // and logged, with no fallback resume.
                                    try {
                                        networkContinuation.resume(
                                            requestBuilder,
                                        )
                                    } catch (e: Exception) {
                                        val failureReason = "from networkRequest failure: ${e.message}, url: ${requestData.fullUrl}, subUrl: ${requestData.subUrl}, e: ${e.message}}"
                                        reportException(
                                            requestData.subUrl, failureReason, e,
                                        )
                                        client.debug(failureReason)
                                    }
                                }
                            },
                        )
                    }
                } catch (e: ExecutionException) {
                    // Exceptions thrown out of suspendCoroutine become responses with retry count
                    // 0. The second argument depends on the exception type: 2000 for execution,
                    // 20000 for interruption and 11000 for timeout. Any other exception type
                    // leaves makeCall.
                    NetworkResponse(
                        3,
                        2000,
                        null,
                        null,
                        gson,
                        0,
                        requestData.subUrl.toString(),
                        dataService.analytics(),
                    )
                } catch (e: InterruptedException) {
                    NetworkResponse(
                        3,
                        20000,
                        null,
                        null,
                        gson,
                        0,
                        requestData.subUrl.toString(),
                        dataService.analytics(),
                    )
                } catch (e: TimeoutException) {
                    NetworkResponse(
                        3,
                        11000,
                        null,
                        null,
                        gson,
                        0,
                        requestData.subUrl.toString(),
                        dataService.analytics(),
                    )
                }
            } while (!success.isPost && rateLimiter.shouldRetry(success) && rateLimiter.awaitBackoff())
            // The anchor step runs once, after the loop, and sees only the last attempt's
            // response.
            resolveAnchor(success)
            success
        }
    }

    /**
     * Sends one analytics event. A null subUrl is written as the text "null", and a missing
     * exception message becomes "error message NA".
     */
    fun reportException(
        subUrl: String?, failureReason: String,
        e: Exception?
    ) {
        dataService.analytics().trackEvent(
            "EVENT_COROUTINE_RESUMPTION_EXCEPTION",
            "NETWORK_EXCEPTION",
            (
                subUrl.toString()
            ),
            failureReason,
            (e?.message
                ?: "error message NA"),
        )
    }

    private suspend fun resolveAnchor(networkRequest: NetworkResponse) {
        // Without an anchor, no follow-up request is made.
        if (anchor == null) {
            return
        }
        client.debug("from: resolveAnchor networkRequest request  $anchor success  ${networkRequest.isPost}")
        dataService.sendAnchorRequest(networkRequest, anchor, extras)
    }

    /**
     * Wraps a failed call's body with the status argument 3 and the callback's timeout value. Both
     * calls in this class pass isDiagnostics as false, so they take the plain NetworkResponse
     * branch.
     */
    private fun buildJsonRequest(
        timeout: Int,
        body: String?,
        retryCount: Int,
        isDiagnostics: Boolean,
    ): NetworkResponse {
        // The diagnostic branch passes the same values plus an extra true flag to FlaggedRequest.
        val builder = if (isDiagnostics) {
            FlaggedRequest(
                3,
                timeout,
                body,
                null,
                gson,
                retryCount,
                true,
                requestData.subUrl.toString(),
                dataService.analytics(),
            )
        } else {
            NetworkResponse(
                3,
                timeout,
                body,
                null,
                gson,
                retryCount,
                requestData.subUrl.toString(),
                dataService.analytics(),
            )
        }
        return builder
    }

    /**
     * Builds the success response with the status argument 2, the fixed value 7000 and the headers
     * from e().q().
     */
    private fun buildResponseJson(
        response: t_2,
        retryCount: Int,
        isDiagnostics: Boolean,
    ): NetworkResponse {
        val body = response.a()
        // A ResponseBody is read through string(), which consumes the stream, so the body can be
        // read only once. Any other object is serialized with gson; a data object, for instance,
        // becomes its JSON text.
        val responseBody: String? =
            if (body is ResponseBody) body.string()
            else gson.toJson(body)
        // Both calls in this class pass false, so NetworkResponse is returned.
        val builder = if (isDiagnostics) {
            FlaggedRequest(
                2,
                7000,
                responseBody,
                response.e().q(),
                gson,
                retryCount,
                true,
                requestData.subUrl.toString(),
                dataService.analytics(),
            )
        } else {
            NetworkResponse(
                2,
                7000,
                responseBody,
                response.e().q(),
                gson,
                retryCount,
                requestData.subUrl.toString(),
                dataService.analytics(),
            )
        }
        return builder
    }
}
