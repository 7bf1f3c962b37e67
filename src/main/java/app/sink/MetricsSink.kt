package app.sink

import android.content.Context
import app.dash2.DashContractHolder
import app.launch3.TraceMetricValidator
import app.perf.metrics.AppState
import app.perf.metrics.ApplicationProcessState
import app.perf.metrics.GaugeMetric
import app.perf.metrics.NetworkRequestMetric
import app.perf.metrics.PerfMetric
import app.perf.metrics.StorageMetric
import app.perf.metrics.TraceMetric
import app.perf.metrics2.DruidMetricCollector
import com.valdano.perf.config.PerfConfigStore
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The one place every recorded metric goes: it wraps the metric in a [PerfMetric] and hands it to
 * the host's DashContract and to the Druid upload. Until Dash is initialized and the host has set
 * its contract, metrics wait in a queue of at most PerfConfigStore.maxQueueSize; [flush] hands them on.
 */
internal class MetricsSink private constructor() {

    private val pending = ConcurrentLinkedQueue<Pair<PerfMetric, ApplicationProcessState>>()

    @Volatile
    private var initialized = false

    fun initialize(context: Context) {
        initialized = true
        flush()
    }

    /** Traces that fail TraceMetricValidator (name, duration, counters, attributes) are dropped. */
    fun send(metric: TraceMetric, appState: ApplicationProcessState) {
        if (TraceMetricValidator(metric).validate()) dispatch(PerfMetric().setTraceMetric(metric), appState)
    }

    fun send(metric: GaugeMetric, appState: ApplicationProcessState) =
        dispatch(PerfMetric().setGaugeMetric(metric), appState)

    fun send(metric: StorageMetric, appState: ApplicationProcessState) =
        dispatch(PerfMetric().setStorageMetric(metric), appState)

    fun sendMetric(metric: NetworkRequestMetric, appState: ApplicationProcessState) =
        dispatch(PerfMetric().setNetworkRequestMetric(metric), appState)

    /** Session traces take the same path as any other trace. */
    fun record(trace: TraceMetric, appState: ApplicationProcessState) = send(trace, appState)

    /** Hands every waiting metric to the contract, once both Dash and the contract are ready. */
    fun flush() {
        if (!isReady()) return
        while (true) {
            val (metric, appState) = pending.poll() ?: return
            deliver(metric, appState)
        }
    }

    /** To the host's contract, and as Druid rows to the metrics ingest (DruidMetricCollector). */
    private fun deliver(metric: PerfMetric, appState: ApplicationProcessState) {
        DashContractHolder.getDashContract().onPerfMetricReceived(metric, appState)
        DruidMetricCollector.recordMetric(metric, if (appState == ApplicationProcessState.FOREGROUND) AppState.FOREGROUND else AppState.BACKGROUND)
    }

    private fun isReady() = initialized && DashContractHolder.isInitialized()

    private fun dispatch(metric: PerfMetric, appState: ApplicationProcessState) {
        if (!PerfConfigStore.performanceMonitoringEnabled) return
        if (isReady()) {
            flush()
            deliver(metric, appState)
        } else if (pending.size < PerfConfigStore.maxQueueSize) {
            pending.add(metric to appState)
        }
    }

    companion object {
        @get:JvmName("sinkInstance") val instance: MetricsSink by lazy { MetricsSink() }

        @JvmStatic
        fun getInstance(): MetricsSink = instance

        fun get(): MetricsSink = instance
    }
}
