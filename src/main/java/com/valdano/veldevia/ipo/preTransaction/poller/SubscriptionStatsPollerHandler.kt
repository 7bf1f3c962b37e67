/*
 * Turns raw BaseResponse streams from a TradeFlowController into flows of parsed subscription
 * stats lists. pollAllStats wraps the controller's state flow, while pollStats wraps the flow
 * returned by submitOrder. Both drop null responses and pass each remaining one through
 * handleResponse inside a custom Flow. Successful, parseable bodies are emitted downstream;
 * anything else is parsed as an ErrorResponse and handed to onError without emitting. stopPolling
 * resets the same controller that backs both flows.
 */
package com.valdano.veldevia.ipo.preTransaction.poller

import app.ipo.TradeFlowController
import app.ipo.model.SubscriptionPollResponse
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

class SubscriptionStatsPollerHandler(private val subscriptionStatsPoller: TradeFlowController) {
    /**
     * No-op default for pollStats callers that pass no onError, so their failures are silently
     * dropped.
     */
    private object IgnoreErrorHandler : (ErrorResponse?) -> Unit {
        override fun invoke(error: ErrorResponse?) {
        }
    }

    // Returns the parsed stats on success; otherwise parses the error body, reports it and returns null.
    private fun handleResponse(response: BaseResponse, onError: (ErrorResponse?) -> Unit): List<SubscriptionPollResponse>? {
        if(response.isSuccess){
            // A parse failure here is logged and leaves responseBody null, which falls through to
            // the error path even though isSuccess was true.
            val responseBody: List<SubscriptionPollResponse>? = try {
                response.gson.fromJson(response.body, object : TypeToken<List<SubscriptionPollResponse>>() {}.type)
            } catch (e: Exception) {
                response.logCrashlytics(e, List::class.java, response.body)
                null
            }
            if(responseBody != null) {
                // Gson can place null entries in the list for JSON null elements, so they are
                // removed before returning.
                return responseBody.filterNotNull()
            }
        }
        // Reached for non-success responses or unparseable success bodies; the error body may also
        // fail to parse, so onError can receive null.
        val errorResponse: ErrorResponse? = try {
            response.gson.fromJson(response.body, ErrorResponse::class.java)
        } catch (e: Exception) {
            response.logCrashlytics(e, ErrorResponse::class.java, response.body)
            null
        }
        onError(errorResponse)
        return null
    }

    fun pollAllStats(onError: (ErrorResponse?) -> Unit): Flow<List<SubscriptionPollResponse>> {
        // Unlike pollStats, no request is submitted here; the flow only wraps the controller's
        // state with nulls removed.
        return SubscriptionStatsFlow(upstream = subscriptionStatsPoller.state.filterNotNull(), handler = this, onError = onError)
    }

    fun pollStats(
        ids: List<String>,
        coroutineScope: CoroutineScope,
        baseTimer: Int = 5,
        onError: (ErrorResponse?) -> Unit = IgnoreErrorHandler
    ): Flow<List<SubscriptionPollResponse>>{
        // submitOrder runs as soon as pollStats is called, not when the returned flow is
        // collected; baseTimer defaults to 5 and is passed unchanged.
        return PollingFlow(upstream = subscriptionStatsPoller.submitOrder(baseTimer, ids, coroutineScope).filterNotNull(), handler = this, onError = onError)
    }

    fun stopPolling(){
        subscriptionStatsPoller.reset()
    }

    private class SubscriptionStatsFlow(private val upstream: Flow<BaseResponse>, private val handler: SubscriptionStatsPollerHandler, private val onError: (ErrorResponse?) -> Unit): Flow<List<SubscriptionPollResponse>>{
        /**
         * Each collect creates one collector for the downstream, so responses are handled one at a
         * time in upstream order.
         */
        override suspend fun collect(collector: FlowCollector<List<SubscriptionPollResponse>>) {
            upstream.collect(SubscriptionStatsCollector(collector, handler, onError))
        }

        private class SubscriptionStatsCollector(private val downstream: FlowCollector<List<SubscriptionPollResponse>>, private val handler: SubscriptionStatsPollerHandler, private val onError: (ErrorResponse?) -> Unit): FlowCollector<BaseResponse>{
            override suspend fun emit(value: BaseResponse) {
                // A null result means onError already ran, so nothing is emitted and collection
                // continues with the next response.
                handler.handleResponse(value, onError)?.let { downstream.emit(it) }
            }
        }
    }

    /**
     * Same handling as SubscriptionStatsFlow; only the upstream source differs.
     */
    private class PollingFlow(private val upstream: Flow<BaseResponse>, private val handler: SubscriptionStatsPollerHandler, private val onError: (ErrorResponse?) -> Unit): Flow<List<SubscriptionPollResponse>>{
        override suspend fun collect(collector: FlowCollector<List<SubscriptionPollResponse>>) {
            upstream.collect(PollingCollector(collector, handler, onError))
        }

        private class PollingCollector(private val downstream: FlowCollector<List<SubscriptionPollResponse>>, private val handler: SubscriptionStatsPollerHandler, private val onError: (ErrorResponse?) -> Unit): FlowCollector<BaseResponse>{
            override suspend fun emit(value: BaseResponse) {
                handler.handleResponse(value, onError)?.let { downstream.emit(it) }
            }
        }
    }
}
