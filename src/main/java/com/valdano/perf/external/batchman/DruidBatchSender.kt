package com.valdano.perf.external.batchman

import android.content.Context
import android.webkit.ValueCallback
import com.flipkart.batching.core.Batch
import com.flipkart.batching.core.batch.SizeTimeBatch
import com.google.gson.Gson
import com.valdano.perf.config.PerfConfigStore
import core.ContextProvider
import core.Factory
import debug.DebugLogger
import app.listeners.ResultListener
import app.logging5.MessageLogger
import app.analytics6.AnalyticsHolder
import p7.a_2
import dash.DashReporter
import schema.DruidBatchMetric
import app.metrics2.DruidSchema
import app.metrics2.GlobalTags
import app.perf.metrics.AppState
import java.net.HttpURLConnection

/**
 * Sends a batch of DruidBatchMetric as one JSON DruidSchema to ingestPath and reports the outcome
 * through the callback passed to b.
 */
class DruidBatchSender : a_2.d_2() {

    private val ingestPath = "apis/garfield/v1/app/ingest"
    private val testingHeader = "X-TESTING-ENABLED"

    private val context: Context? = ContextProvider.context
    var callback: ValueCallback<Any>? = null
        private set
    private val gson = Gson()

    private fun serializeMetrics(druidSchema: DruidSchema): String {
        return gson.toJson(druidSchema)
    }

    @Suppress("UNCHECKED_CAST")
    private fun uploadBatch(druidBatchMetrics: Collection<*>?) {
        try {

            // Throws if the collection is not a List; the catch below only logs and reports it,
            // and the callback is not invoked.
            val druidBatchMetricList = druidBatchMetrics as List<DruidBatchMetric>
            val clonedPerfMetricList = ArrayList<DruidBatchMetric>()
            // Iterates over a copy of the list, not the batch's own collection, and each element
            // is replaced by its toBuilder() result.
            val druidBatchMetricsCopy = ArrayList(druidBatchMetricList)

            druidBatchMetricsCopy.forEach { perfMetric: DruidBatchMetric ->
                clonedPerfMetricList.add(
                    perfMetric.toBuilder()
                )
            }

            val druidSchema = DruidSchema()
            // Global tags are collected again for every batch, so each upload carries the values
            // current at send time.
            druidSchema.setGlobalTags(GlobalTags().collect())
            druidSchema.setDashMetrics(clonedPerfMetricList)

            MessageLogger.instance.logInfo {
                "Druid- GlobalTags ${druidSchema.globalTags}"
            }

            val serializedData = serializeMetrics(druidSchema)
            // Outside the foreground nothing is posted and the batch is reported as failed
            // straight away.
            if (shouldMakeNetworkCall()) {
                MessageLogger.instance.logInfo {
                    "DASH Druid- sampling sending adapted perfMetric ${serializedData}"
                }
                // With no context nothing is posted and neither send result reaches the callback.
                context?.let {
                    AnalyticsHolder.getSdk().postData(
                        serializedData, ingestPath,
                        mapOf(
                            testingHeader to PerfConfigStore.instance.isTestingEnabled.toString(),
                        ), object : ResultListener {
                            override fun onSuccess(successResponse: Any) {
                                MessageLogger.instance.logInfo {
                                    "DASH Druid- Consumed successfully $successResponse"
                                }
                                onSendSuccess()
                            }

                            override fun onFailure(errorResponse: Any) {
                                MessageLogger.instance.logWarning {
                                    "DASH Druid- Error in syncing response : $errorResponse"
                                }
                                onSendFailure()
                            }
                        })
                }
            } else {
                onSendFailure()
            }
        } catch (e: Exception) {
            MessageLogger.instance.logWarning {
                "Error while ingesting druid event with exception :  ${e.message}"
            }
            DashReporter.logIngestionException("Druid" , e.message.toString())

        }
    }

    /**
     * The callback is null until performNetworkRequest has run once.
     */
    private fun onSendSuccess() {
        MessageLogger.instance.logInfo { "DASH Druid- Injecting to server succeeded. $callback" }
        if (callback != null) {
            callback!!.onReceiveValue(
                a_2.f_2(
                    true,
                    HttpURLConnection.HTTP_BAD_REQUEST
                )
            )
        }
    }

    private fun onSendFailure() {
        MessageLogger.instance.logInfo { "DASH Injecting to server failed. $callback" }
        if (callback != null) {
            callback!!.onReceiveValue(
                a_2.f_2(
                    false,
                    0
                )
            )
        }
    }


    override fun b(batch: Batch<*>, p1: ValueCallback<*>?) {
        // A batch that is not a SizeTimeBatch throws here, before the try in uploadBatch.
        performNetworkRequest(batch as SizeTimeBatch<*>, p1 as ValueCallback<Any>)
    }

    fun performNetworkRequest(batch: SizeTimeBatch<*>, p1: ValueCallback<Any>) {
        // Results go to whichever callback was stored last, so a reply to an earlier post reaches
        // the newest one.
        callback = p1
        MessageLogger.instance.logInfo {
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
                    "${Factory.hostAppDetails.appState}"
        }
        // Compares against the enum's name, so appState must hold exactly that text.
        if (Factory.hostAppDetails.appState != AppState.FOREGROUND.name) {
            DebugLogger.logWarning {
                "Dash won't make network call since app state is not foreground. App state detected : ${Factory.hostAppDetails.appState}"
            }
            return false
        }
        DebugLogger.log { "shouldMakeNetworkCall : true " }
        return true
    }
}
