/*
 * Implements NetworkContract by supplying server time and network details and by performing
 * requests. makeNetworkCall builds a REST request and runs it in a coroutine on TaskExecutor's
 * main scope. It parses the response body into a JsonObject and reports the result through a
 * JsonCallbackAdapter to the given callback.
 */
package com.valdano.veldevia.analytics.provider

import android.content.Context
import app.network5.RestRequestBuilder
import app.thread.TaskExecutor
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import network.NetworkUtils
import network.request.BackoffStrategy
import contract.NetworkContract
import server.time.ServerTimeProvider

class AnalyticsNetworkContractImpl(
    private val serverTime: ServerTimeProvider
) : NetworkContract {
    override fun onError(exception: Exception) {
        //no op
    }

    override fun getServerTime(): Long = serverTime.getServerTimeSync()

    override fun getNetworkGeneration(context: Context): String =
        NetworkUtils.getNetworkGeneration(context)

    override fun getNetworkType(context: Context) =
        NetworkUtils.getNetworkType(context).getTypeName()

    /**
     * Returns immediately, and the callback fires later from the launched coroutine. isRetry and
     * isCache go straight to the builder, and retries always use exponential backoff.
     */
    override fun makeNetworkCall(
        context: Context,
        suburl: String,
        requestBody: String,
        isRetry: Boolean,
        isCache: Boolean,
        callback: NetworkContract.Callback
    ) {
        // The request always goes to the bulk ingestion endpoint; suburl is not used
        val request = RestRequestBuilder(context)
            .setSubUrl("apis/dp-ingestion-api/ingestion/v3/bulk")
            .setRawBody(requestBody)
            .setRetryEnabled(isRetry)
            .setRetryStrategy(BackoffStrategy.EXPONENTIAL_BACKOFF)
            .setCacheEnabled(isCache)
            .build()
        val cb = JsonCallbackAdapter(callback)
        TaskExecutor.mainScope.launch {
            val response = request.executeRequest()
            // A body that fails to parse is logged and reported as null, so onSuccess can receive
            // null even after a successful request.
            if (response.isSuccess) {
                val data = try {
                    response.gson.fromJson<JsonObject?>(
                        response.body,
                        JsonObjectTypeToken().type
                    )
                } catch (e: Exception) {
                    response.logCrashlytics(e, JsonObject::class.java, response.body)
                    null
                }
                cb.onSuccess(data)
            } else {
                // Failure bodies are parsed the same way, so the callback gets the error JSON when
                // it parses and null otherwise.
                val data = try {
                    response.gson.fromJson(
                        response.body,
                        JsonObject::class.java
                    )
                } catch (e: Exception) {
                    response.logCrashlytics(e, JsonObject::class.java, response.body)
                    null
                }
                cb.onFailure(data)
            }
        }
    }
}
