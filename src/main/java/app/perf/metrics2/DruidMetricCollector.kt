/*
 * Turns one PerfMetric into a list of DruidBatchMetric records and sends them to
 * DruidMetricSender, then may also pass the metric on to DashReporter. recordMetric is the entry
 * point. collectAndFlush checks the metric's flags and runs each matching collector in a fixed
 * order: trace, network, gauge, then storage. It joins their results into one list and sends it in
 * a single call. Each collector reads its part of the metric with !!, so it throws if that part is
 * null. The object has no fields, so calls share no state; the AppState name is copied into every
 * record.
 */
package app.perf.metrics2

import app.logging.DebugLogger
import app.logging5.MessageLogger
import app.metrics.tags.MetricTagMapper
import app.metrics2.DashEventData
import app.metrics2.DruidBatchMetric
import app.perf.metrics.AppState
import app.perf.metrics.PerfMetric
import app.timer.PerfConstants
import com.valdano.perf.config.PerfConfigStore
import com.valdano.perf.external.batchman.DruidMetricSender
import dash.DashReporter

object DruidMetricCollector {

    /**
     * Builds one record for each non-null memory reading, then one for each non-null CPU reading.
     * All are typed GAUGE with tracker "DEFAULT". Each record holds a single value and takes its
     * timestamp, active flows and tags from its own reading. Example: two memory readings and one
     * CPU reading give three records, with the memory records first.
     */
    private fun collectGaugeMetrics(
        perfMetric: PerfMetric,
        appState: AppState
    ): Collection<DruidBatchMetric> {
        val counterList = mutableListOf<DruidBatchMetric>()
        val traceType = PerfConstants.TraceType.GAUGE
        val gaugeMetric = perfMetric.getGaugeMetric()!!

        for (data in gaugeMetric.getAndroidMemoryReadings().filterNotNull()) {
            // Custom attribute keys are converted to strings before the tags are built. If two
            // keys have the same string form, the last one wins.
            val attributes = MetricTagMapper.buildGaugeAttributes(data.getCustomAttributes().mapKeys { it.key.toString() }.toMutableMap<String, Any?>())
            val metricSet = mutableListOf<DashEventData>()
            val clientStartTimeMs = data.getClientTimeMs()
            // The value is the app's used Java heap in KB, widened to Double for the event
            // payload.
            metricSet.add(
                DashEventData(
                    eventKey = PerfConstants.ResourceUsageKey.MEMORY_USAGE.toString(),
                    eventValue = data.getUsedAppJavaHeapMemoryKb().toDouble()
                )
            )
            val currentFlow = data.getActiveFlows().map { it.toString() }
            val state = appState.name
            counterList.add(
                DruidBatchMetric(
                    timestamp = clientStartTimeMs,
                    trackerId = "DEFAULT",
                    activeFlows = currentFlow,
                    eventType = traceType,
                    textTags = attributes,
                    eventData = metricSet,
                    appState = state,
                )
            )
            MessageLogger.logInfo { "Druid- Gauge Metric List for Memory $metricSet" }
        }
        // CPU readings use the total-time usage as their only value; otherwise they are built the
        // same way as the memory records.
        for (data in gaugeMetric.getCpuMetricReadings().filterNotNull()) {
            val attributes = MetricTagMapper.buildGaugeAttributes(data.getCustomAttributes().mapKeys { it.key.toString() }.toMutableMap<String, Any?>())
            val metricSet = mutableListOf<DashEventData>()
            val clientStartTimeMs = data.getClientTimeMs()
            metricSet.add(
                DashEventData(
                    eventKey = PerfConstants.ResourceUsageKey.CPU_TOTAL_TIME_USAGE.toString(),
                    eventValue = data.getTotalTimeUsage()
                )
            )
            val currentFlow = data.getActiveFlows().map { it.toString() }
            val state = appState.name
            counterList.add(
                DruidBatchMetric(
                    timestamp = clientStartTimeMs,
                    trackerId = "DEFAULT",
                    activeFlows = currentFlow,
                    eventType = traceType,
                    textTags = attributes,
                    eventData = metricSet,
                    appState = state,
                )
            )
            MessageLogger.logInfo { "Druid- Gauge Metric List for CPU $metricSet" }
        }
        return counterList
    }

    /**
     * Always returns exactly two NETWORK records for one request. The first holds the sizes, the
     * completion time and, when there are flows, the latency. The second holds only the latency
     * under a "DEFAULT" flow list. Both share the same timestamp and tags.
     */
    private fun collectNetworkMetrics(
        perfMetric: PerfMetric,
        appState: AppState
    ): Collection<DruidBatchMetric> {
        val counterList = mutableListOf<DruidBatchMetric>()
        val networkMetric = perfMetric.getNetworkRequestMetric()!!
        val clientStartTimeMs = networkMetric.clientStartTimeMs
        // toMutableList makes a new list, so the record does not hold the metric's own collection.
        val currentFlows = networkMetric.activeFlows.toMutableList()
        val traceType = PerfConstants.TraceType.NETWORK
        val attributes = MetricTagMapper.buildNetworkAttributes(networkMetric)
        val metricSet = mutableListOf<DashEventData>()
        // Latency is added only when the request has active flows. With no flows, this record has
        // three values instead of four.
        if (currentFlows.isNotEmpty()) {
            metricSet.add(
                DashEventData(
                    eventKey = PerfConstants.NetworkMetric.LATENCY.toString(),
                    eventValue = networkMetric.timeToResponseInitiatedMs!!.toDouble()
                )
            )
        }
        // The request size, response size and completion time are read with !!, so a request
        // missing any of them throws here.
        metricSet.add(
            DashEventData(
                eventKey = PerfConstants.NetworkMetric.REQUEST_PAYLOAD_BYTES.toString(),
                eventValue = networkMetric.requestPayloadBytes!!.toDouble()
            )
        )
        metricSet.add(
            DashEventData(
                eventKey = PerfConstants.NetworkMetric.RESPONSE_PAYLOAD_BYTES.toString(),
                eventValue = networkMetric.responsePayloadBytes!!.toDouble()
            )
        )
        metricSet.add(
            DashEventData(
                eventKey = PerfConstants.NetworkMetric.TIME_TO_REQUEST_COMPLETED.toString(),
                eventValue = networkMetric.timeToRequestCompletedMs!!.toDouble()
            )
        )
        val state = appState.name
        counterList.add(
            DruidBatchMetric(
                timestamp = clientStartTimeMs,
                trackerId = "DEFAULT",
                activeFlows = currentFlows,
                eventType = traceType,
                textTags = attributes,
                eventData = metricSet,
                appState = state,
            )
        )
        // This latency-only record is added whether or not there are active flows. It reads
        // timeToResponseInitiatedMs with !!, so that value must be non-null even when the first
        // record left latency out.
        val networkFlow = listOf("DEFAULT")
        val set = arrayListOf(
            DashEventData(
                eventKey = PerfConstants.NetworkMetric.LATENCY.toString(),
                eventValue = networkMetric.timeToResponseInitiatedMs!!.toDouble()
            )
        )
        val appStateNew = appState.name
        counterList.add(
            DruidBatchMetric(
                timestamp = clientStartTimeMs,
                trackerId = "DEFAULT",
                activeFlows = networkFlow,
                eventType = traceType,
                textTags = attributes,
                eventData = set,
                appState = appStateNew,
            )
        )
        MessageLogger.logInfo { "Druid- Network Metric List$counterList" }
        return counterList
    }

    /**
     * Turns each entry of the database size map into one value, using the map key as the event
     * key. The values are split across STORAGE records. Example: twelve databases give records of
     * 5, 5 and 2 values. An empty map gives no records.
     */
    private fun collectStorageMetrics(
        perfMetric: PerfMetric,
        appState: AppState
    ): Collection<DruidBatchMetric> {
        val counterList = mutableListOf<DruidBatchMetric>()
        val storageMetric = perfMetric.getStorageMetric()!!
        val clientStartTimeMs = storageMetric.getClientStartTimeMs()
        // Every storage record gets an empty flow list and the same empty tag map instance.
        val currentFlow = emptyList<String>()
        val traceType = PerfConstants.TraceType.STORAGE
        val attributes = mutableMapOf<String, String>()
        var metricSet = mutableListOf<DashEventData>()
        for (data in storageMetric.getAllDBSizeMap()) {
            DebugLogger.log { "STORAGE STATS OF EACH DB : " + data.key + " " + data.value.toLong() }
            metricSet.add(
                DashEventData(
                    eventKey = data.key, eventValue = data.value.toDouble()
                )
            )
            // Database sizes are sent in batches of at most five entries
            if (metricSet.size >= 5) {
                val state = appState.name
                counterList.add(
                    DruidBatchMetric(
                        timestamp = clientStartTimeMs,
                        trackerId = "DEFAULT",
                        activeFlows = currentFlow,
                        eventType = traceType,
                        textTags = attributes,
                        eventData = metricSet,
                        appState = state,
                    )
                )
                MessageLogger.logInfo { "Druid- STORAGE Metric List  $metricSet" }
                // A new list is created instead of clearing the old one, because the record just
                // added still refers to the old list; clearing it would empty that record.
                metricSet = mutableListOf<DashEventData>()
            }
        }
        // Sends the remainder that did not fill a batch of five. If the count is an exact multiple
        // of five, nothing is left over here.
        if (metricSet.isNotEmpty()) {
            val state = appState.name
            counterList.add(
                DruidBatchMetric(
                    timestamp = clientStartTimeMs,
                    trackerId = "DEFAULT",
                    activeFlows = currentFlow,
                    eventType = traceType,
                    textTags = attributes,
                    eventData = metricSet,
                    appState = state,
                )
            )
            MessageLogger.logInfo { "Druid- STORAGE Metric List  $metricSet" }
        }
        return counterList
    }


    /**
     * Builds one record for the trace's duration, named after the trace. If the trace has
     * counters, it adds a second record of type COUNTER holding one value per counter. Both
     * records share the timestamp, tracker and active flows.
     */
    private fun collectStageMetrics(
        perfMetric: PerfMetric,
        appState: AppState
    ): Collection<DruidBatchMetric> {
        val counterList = mutableListOf<DruidBatchMetric>()
        val trace = perfMetric.getTraceMetric()!!
        val clientStartTimeMs = trace.clientStartTimeMs
        // A null metricType is treated as UNINITIALIZED, which counts as neither STAGE, FLOW nor
        // DB in the checks below.
        var type = trace.metricType ?: PerfConstants.TraceType.UNINITIALIZED
        // Only STAGE and FLOW traces use their flow's category as the tracker id. All other types,
        // and a null flow or category, fall back to "DEFAULT".
        val currentFlow = if (type == PerfConstants.TraceType.STAGE || type == PerfConstants.TraceType.FLOW) {
            trace.flow?.category ?: "DEFAULT"
        } else {
            "DEFAULT"
        }
        // Only DB traces report active flows: the trace's own flows with "DEFAULT" added at the
        // end, for example [a] becomes [a, DEFAULT]. Every other type reports an empty list.
        val stageName = if (type == PerfConstants.TraceType.DB) {
            trace.activeFlows.toMutableList().apply {
                add("DEFAULT")
            }
        } else {
            mutableListOf()
        }


        var attributes = MetricTagMapper.buildTraceAttributes(trace, type)
        // The trace name and duration are read with !!, so a trace without either throws.
        val metricSet = listOf(
            DashEventData(
                eventKey = trace.name!!,
                eventValue = trace.durationMs!!.toDouble(),
            )
        )
        val state = appState.name
        counterList.add(
            DruidBatchMetric(
                timestamp = clientStartTimeMs,
                trackerId = currentFlow,
                activeFlows = stageName,
                eventType = type,
                textTags = attributes,
                eventData = metricSet,
                appState = state,
            )
        )
        MessageLogger.logInfo { "Druid- $type Metric List$counterList" }
        if (trace.getCounterMap().isNotEmpty()) {
            val counters = mutableListOf<DashEventData>()
            // type is reassigned, so the counter record and its tags use COUNTER instead of the
            // trace's own type.
            type = PerfConstants.TraceType.COUNTER
            trace.getCounterMap().forEach { (k, v) ->
                counters.add(DashEventData(eventKey = k, eventValue = v.toDouble()))
                 attributes = MetricTagMapper.buildTraceAttributes(trace, type)
            }
            val state = appState.name
            counterList.add(
                DruidBatchMetric(
                    timestamp = clientStartTimeMs,
                    trackerId = currentFlow,
                    activeFlows = stageName,
                    eventType = type,
                    textTags = attributes,
                    eventData = counters,
                    appState = state,
                )
            )
            MessageLogger.logInfo { "Druid- $type Metric List$counterList" }
        }
        return counterList
    }

    /**
     * Each collector runs only when its flag is set, and the results are appended in the order
     * trace, network, gauge, storage.
     */
    private fun collectAndFlush(perfMetric: PerfMetric, appState: AppState) {
        val druidMetricSet = mutableListOf<DruidBatchMetric>()
        // Both DB and non-DB traces go through the same stage collector; it tells them apart by
        // metricType.
        if (perfMetric.isNonDbTrace || perfMetric.isDbTrace) {
            druidMetricSet.addAll(collectStageMetrics(perfMetric, appState))
        }

        if (perfMetric.hasNetworkRequestMetric) {
            druidMetricSet.addAll(collectNetworkMetrics(perfMetric, appState))
        }

        if (perfMetric.hasGaugeMetric) {
            druidMetricSet.addAll(collectGaugeMetrics(perfMetric, appState))
        }
        if(perfMetric.hasStorageMetric){
            druidMetricSet.addAll(collectStorageMetrics(perfMetric, appState))
        }
        // This call is made even when no flag matched, in which case the list is empty.
        DruidMetricSender.sendMetrics(druidMetricSet, false)
    }

    /**
     * Forwards only non-DB traces. A STAGE trace is forwarded only when the build track contains
     * "BETA"; a FLOW trace is forwarded on any track. No other type is forwarded.
     */
    private fun reportBetaMetrics(perfMetric: PerfMetric, appState: AppState) {
        if (perfMetric.isNonDbTrace) {
            val traceMetric = perfMetric.getTraceMetric()
            if (traceMetric?.metricType == PerfConstants.TraceType.STAGE && PerfConfigStore.instance.buildTrack.contains(
                    "BETA"
                )
            ) {
                DashReporter.logPerfMetric(perfMetric, appState)
            } else if (traceMetric?.metricType == PerfConstants.TraceType.FLOW) {
                DashReporter.logPerfMetric(perfMetric, appState)
            }
        }
    }

    /**
     * The Druid send runs first. If collection throws, for example from a !! on a missing value,
     * the DashReporter step is skipped.
     */
    fun recordMetric(perfMetric: PerfMetric, appState: AppState) {
        collectAndFlush(perfMetric, appState)
        reportBetaMetrics(perfMetric, appState)
    }
}
