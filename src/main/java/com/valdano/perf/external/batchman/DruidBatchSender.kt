/*
 * Turns a batch handed over by the batching framework into one JSON payload, posts it through the
 * analytics SDK, and reports success or failure back to the batch processor. process casts the
 * batch and its callback, then performNetworkRequest stores the callback in a shared field.
 * uploadBatch builds a DruidSchema from the metrics plus the collected global tags, serializes it
 * with Gson, and posts it only while the app is in the foreground. The SDK's result listener
 * routes to onSendSuccess or onSendFailure, which read the stored field, so a later process call
 * overwrites the callback an earlier post will report to.
 */
package com.valdano.perf.external.batchman

import android.content.Context
import android.webkit.ValueCallback
import com.flipkart.batching.core.Batch
import com.flipkart.batching.core.batch.SizeTimeBatch
import com.google.gson.Gson
import com.valdano.perf.config.PerfConfigStore
import app.dash2.DashInitializer
import app.session.AppStateNotifier
import app.logging.DebugLogger
import app.listeners.ResultListener
import app.logging5.MessageLogger
import app.analytics6.AnalyticsHolder
import processing.BatchProcessor
import dash.DashReporter
import app.metrics2.DruidBatchMetric
import app.metrics2.DruidMetric
import app.metrics2.DruidSchema
import app.metrics2.GlobalTags
import app.perf.metrics.AppState
import java.net.HttpURLConnection

/**
 * Sends a batch of DruidBatchMetric as one JSON DruidSchema to ingestPath and reports the outcome
 * through the callback passed to process.
 */
class DruidBatchSender : BatchProcessor.Worker() {

    private val ingestPath = "apis/garfield/v1/app/ingest"
    /**
     * Header sent with each post; its value is the string form of isTestingEnabled, for example
     * "true" or "false".
     */
    private val testingHeader = "X-TESTING-ENABLED"

    /**
     * Read once at construction; when it is null, uploadBatch still builds and serializes the
     * payload but posts nothing.
     */
    private val context: Context? = DashInitializer.context
    /**
     * Written by performNetworkRequest for each batch and read by the send-result methods; public
     * to read, private to write.
     */
    var callback: ValueCallback<Any>? = null
        private set
    private val gson = Gson()

    private fun serializeMetrics(druidSchema: DruidSchema): String {
        return gson.toJson(druidSchema)
    }

    @Suppress("UNCHECKED_CAST")
    private fun uploadBatch(druidBatchMetrics: Collection<*>?) {
        try {

            // The unchecked cast assumes a List of DruidBatchMetric; a null or non-list
            // collection, or a wrong element type reached in the loop, throws and is handled by
            // the catch block below.
            val druidBatchMetricList = druidBatchMetrics as List<DruidBatchMetric>
            val clonedPerfMetricList = ArrayList<DruidMetric>()
            // Iterates over a snapshot, so changes made to the batch's own list during conversion
            // do not affect this loop.
            val druidBatchMetricsCopy = ArrayList(druidBatchMetricList)

            druidBatchMetricsCopy.forEach { perfMetric: DruidBatchMetric ->
                clonedPerfMetricList.add(
                    perfMetric.toBuilder()
                )
            }

            val druidSchema = DruidSchema()
            // Tags are collected at send time, not when the metrics were recorded.
            druidSchema.globalTags = GlobalTags().collect()
            druidSchema.dashMetrics = clonedPerfMetricList

            MessageLogger.logInfo {
                "Druid- GlobalTags ${druidSchema.globalTags}"
            }

            val serializedData = serializeMetrics(druidSchema)
            if (shouldMakeNetworkCall()) {
                MessageLogger.logInfo {
                    "DASH Druid- sampling sending adapted perfMetric ${serializedData}"
                }
                // With no context, no post is made.
                context?.let {
                    AnalyticsHolder.getSdk().postData(
                        serializedData, ingestPath,
                        mapOf(
                            testingHeader to PerfConfigStore.instance.isTestingEnabled.toString(),
                        ), object : ResultListener {
                            override fun onSuccess(successResponse: Any) {
                                MessageLogger.logInfo {
                                    "DASH Druid- Consumed successfully $successResponse"
                                }
                                onSendSuccess()
                            }

                            override fun onFailure(errorResponse: Any) {
                                MessageLogger.logWarning {
                                    "DASH Druid- Error in syncing response : $errorResponse"
                                }
                                onSendFailure()
                            }
                        })
                }
            } else {
                // Outside the foreground, the batch is reported as failed with code 0 and no post
                // is attempted.
                onSendFailure()
            }
        } catch (e: Exception) {
            // Exceptions from casting, conversion, serialization or starting the post are logged
            // and reported to DashReporter under "Druid".
            MessageLogger.logWarning {
                "Error while ingesting druid event with exception :  ${e.message}"
            }
            DashReporter.logIngestionException("Druid" , e.message.toString())

        }
    }

    /**
     * Delivers a successful Result to the callback set by the latest performNetworkRequest; it
     * does nothing when no callback is set.
     */
    private fun onSendSuccess() {
        MessageLogger.logInfo { "DASH Druid- Injecting to server succeeded. $callback" }
        if (callback != null) {
            callback!!.onReceiveValue(
                BatchProcessor.Result(
                    true,
                    HttpURLConnection.HTTP_BAD_REQUEST
                )
            )
        }
    }

    /**
     * The failure Result carries false and code 0 to the stored callback, if there is one.
     */
    private fun onSendFailure() {
        MessageLogger.logInfo { "DASH Injecting to server failed. $callback" }
        if (callback != null) {
            callback!!.onReceiveValue(
                BatchProcessor.Result(
                    false,
                    0
                )
            )
        }
    }


    /**
     * Both casts assume the processor passes a SizeTimeBatch and a callback that accepts Any; any
     * other batch type throws here, outside uploadBatch's try block.
     */
    override fun process(batch: Batch<*>, resultCallback: ValueCallback<*>?) {
        performNetworkRequest(batch as SizeTimeBatch<*>, resultCallback as ValueCallback<Any>)
    }

    fun performNetworkRequest(batch: SizeTimeBatch<*>, resultCallback: ValueCallback<Any>) {
        // Stored before uploading because the asynchronous result listener reads the field later.
        callback = resultCallback
        MessageLogger.logInfo {
            "DASH Druid- performNetworkRequest ${batch.getMaxBatchSize()}" +
                    " ${batch.dataCollection.dataCollection.size}"
        }
        uploadBatch(batch.getDataCollection())
    }

    // Network calls are only made while the host app is in the foreground
    private fun shouldMakeNetworkCall(): Boolean {
        DebugLogger.log {
            "shouldMakeNetworkCall : Values received : IsDebugBuild : " +
                    "false and isDashTestingEnabled : " +
                    "${PerfConfigStore.instance.isTestingEnabled} and App state : " +
                    "${AppStateNotifier.getInstance().appState.name}"
        }
        // Compares enum names, so any state other than FOREGROUND blocks the post.
        if (AppStateNotifier.getInstance().appState.name != AppState.FOREGROUND.name) {
            DebugLogger.logWarning {
                "Dash won't make network call since app state is not foreground. App state detected : ${AppStateNotifier.getInstance().appState.name}"
            }
            return false
        }
        DebugLogger.log { "shouldMakeNetworkCall : true " }
        return true
    }
}
