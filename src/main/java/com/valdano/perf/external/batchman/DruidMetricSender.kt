/*
 * Pushes a list of metrics into the Druid batching client one metric per addToBatch call, and
 * flushes right away when asked. While the schema's namespaceId still contains UNDEFINED, the
 * whole list is dropped with a warning.
 */
package com.valdano.perf.external.batchman

import app.dash2.DashInitializer
import app.logging5.MessageLogger
import app.metrics2.DruidBatchMetric
import app.metrics2.DruidSchema
import app.timer.PerfConstants
import app.logging.DebugLogger
import dash.DashReporter

object DruidMetricSender {
    fun sendMetrics(druidDataList: List<DruidBatchMetric>, flush: Boolean) {
        try {
            MessageLogger.logInfo {
                "namespaceId found : ${DruidSchema().namespaceId}"
            }
            if (DruidSchema().namespaceId.contains("UNDEFINED")) {
                DebugLogger.instance.warning {
                    "HostAppDetails is not set. Dash will discard events unless APP_NAME is set via HostAppDetails Please defined valid buildTrack via IDashContract.setHostAppDetails"
                }
                return
            }
            // If the context is unset, DashInitializer.context!! throws a NullPointerException.
            // That is a RuntimeException, so the catch below logs and reports it.
            val druidBatchClient = DruidBatchClient
                .getOrCreate(DashInitializer.context!!)
                .getClient()

            for (druidMetric in druidDataList) {
                MessageLogger.logInfo {
                    "Druid- Added to batch Metric  $druidMetric"
                }
                druidBatchClient.addToBatch(listOf(druidMetric))
            }
            if (flush) {
                druidBatchClient.flush(true)
            }
        } catch (e: RuntimeException) {
            MessageLogger.logWarning {
                "Druid- DASH DashEventManager ${e.message}"
            }
            DashReporter.logAddToBatchException(PerfConstants.MetricBackend.DRUID.name, e.message.toString())
        }
    }
}
