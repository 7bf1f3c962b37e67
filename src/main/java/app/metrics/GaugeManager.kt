/*
 * Runs periodic CPU and memory gauge collection for one session at a time and sends the buffered
 * readings to MetricsSink. startCollecting picks per-state capture rates from PerfConfigStore,
 * starts each collector whose rate is usable, and schedules flushMetrics on a single daemon thread
 * at four times the chosen rate. flushMetrics drains both collectors' queues into one GaugeMetric.
 * A non-null sessionId marks an active session; stopCollecting clears it and resets the process
 * state. initialize must run first for flushFinalMetric to send device metadata.
 */
package app.metrics

import android.content.Context
import app.analytics5.AnalyticsReporter
import app.logging.DebugLogger
import app.dash2.DashInitializer
import app.lazy.SuspendLazy
import app.sink.MetricsSink
import app.perf.metrics.ApplicationProcessState
import app.perf.metrics.GaugeMetadata
import app.perf.metrics.GaugeMetric
import app.session.PerfSession
import app.threads.DaemonThreadFactory
import app.timer.Timer2
import com.valdano.perf.config.PerfConfigStore
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Singleton to manage Gauge Collectors.
 */
internal class GaugeManager private constructor() {

    private val cpuCollector: CpuMetricCollector by lazy {
        CpuMetricCollector.get()
    }

    private val memoryCollector: MemoryMetricCollector by lazy {
        MemoryMetricCollector.get()
    }

    /**
     * This stays null until initialize runs; flushFinalMetric checks it, and buildDeviceMetadata
     * relies on that check.
     */
    private var deviceInfo: DeviceInfo? = null

    private val metricsTransport: MetricsSink by lazy {
        MetricsSink.get()
    }

    private var applicationProcessState: ApplicationProcessState =
        ApplicationProcessState.APPLICATION_PROCESS_STATE_UNKNOWN

    private val executor: ScheduledExecutorService by lazy {
        Executors.newScheduledThreadPool(1, DaemonThreadFactory())
    }

    private var collectionTask: ScheduledFuture<*>? = null
    private var sessionId: String? = null

    fun initialize(context: Context) {
        this.deviceInfo = DeviceInfo.getOrCreate(context)
    }

    companion object : SuspendLazy<GaugeManager>({ GaugeManager() }) {
        private const val FLUSH_GAUGE_METRICS_DELAY_MILLIS = 20
    }

    private fun cpuFrequencyFor(processState: ApplicationProcessState): Long {
        val frequency = when (processState) {
            ApplicationProcessState.FOREGROUND -> PerfConfigStore.cpuCaptureFrequencyForegroundMs
            ApplicationProcessState.BACKGROUND,
            ApplicationProcessState.APPLICATION_PROCESS_STATE_UNKNOWN ->
                PerfConfigStore.cpuCaptureFrequencyBackgroundMs
            else -> -1L
        }
        // Foreground reads one config rate, while background and unknown share another. Any other
        // state, or a rate the collector's check rejects, becomes -1, the shared "disabled"
        // marker.
        return frequency.takeIf { !CpuMetricCollector.isZeroOrNegative(it) }
            ?: -1L
    }

    private fun memoryFrequencyFor(processState: ApplicationProcessState): Long {
        val frequency = when (processState) {
            ApplicationProcessState.FOREGROUND -> PerfConfigStore.memoryCaptureFrequencyForegroundMs
            ApplicationProcessState.BACKGROUND,
            ApplicationProcessState.APPLICATION_PROCESS_STATE_UNKNOWN ->
                PerfConfigStore.memoryCaptureFrequencyBackgroundMs
            else -> -1L
        }
        // This uses the same state mapping as the CPU rate, gated by the memory collector's own
        // check.
        return frequency.takeIf { !MemoryMetricCollector.isDisabledRate(it) }
            ?: -1L
    }

    /**
     * Throws if DashInitializer.context is null; the database size is -1 when the folder cannot be
     * measured.
     */
    private fun buildDeviceMetadata(): GaugeMetadata {
        return GaugeMetadata()
            .setProcessName(deviceInfo!!.processName)
            .setDeviceRamSizeKb(deviceInfo!!.totalMemory)
            .setMaxAppJavaHeapMemoryKb(deviceInfo!!.maxMemory)
            .setMaxEncouragedAppJavaHeapMemoryKb(deviceInfo!!.memoryClass)
            .setCpuClockRateKhz(deviceInfo!!.clockTicks)
            .setCpuProcessorCount(deviceInfo!!.cpuCount)
            .setDatabaseSizeMb(deviceInfo!!.getDatabasesSizeMb(DashInitializer.context!!))
    }

    /**
     * Starts each collector as a side effect, then returns the period the flush is based on: the
     * smaller of two started rates, the single started one, or -1. For example, CPU 100 ms and
     * memory 300 ms give 100, while CPU -1 and memory 300 give 300.
     */
    private fun scheduleFrequency(
        processState: ApplicationProcessState,
        sessionStart: Timer2
    ): Long {
        val cpuFrequency = cpuFrequencyFor(processState);
        val cpuCollectionResult = collectCpuMetrics(cpuFrequency, sessionStart);

        val memoryFrequency = memoryFrequencyFor(processState);
        val memoryMetricResult = collectMemoryMetrics(memoryFrequency, sessionStart);

        var sessionFrequency = -1L;

        if (memoryMetricResult) {
            if (!cpuCollectionResult) {
                sessionFrequency = memoryFrequency;
            } else {
                sessionFrequency = cpuFrequency.coerceAtMost(memoryFrequency);
            }
        } else if (cpuCollectionResult) {
            sessionFrequency = cpuFrequency;
        }
        return sessionFrequency;
    }

    private fun collectCpuMetrics(frequency: Long, baseTime: Timer2): Boolean =
        if (frequency == -1L) {
            DebugLogger.debug { "Invalid Cpu Metrics collection frequency. Did not collect Cpu Metrics." }
            false
        } else {
            cpuCollector.startCollection(frequency, baseTime)
            true
        }

    private fun collectMemoryMetrics(frequency: Long, baseTime: Timer2): Boolean {
        if (frequency != -1L) {
            memoryCollector.updateRate(frequency, baseTime)
            return true;
        }

        DebugLogger.debug { "Invalid Memory Metrics collection frequency. Did not collect Memory Metrics." }
        return false;
    }

    private fun flushMetrics(sessionId: String, applicationProcessState: ApplicationProcessState) {
        val gaugeMetric = GaugeMetric()

        // Drains whatever both collectors have queued so far into one metric. With both queues
        // empty, the metric carries only the session id, which GaugeMetricValidator rejects.
        while (!cpuCollector.getMetricQueue().isEmpty()) {
            gaugeMetric.addCpuMetricReading(cpuCollector.getMetricQueue().poll())
        }

        while (!memoryCollector.attributeQueue.isEmpty()) {
            gaugeMetric.addAndroidMemoryReading(memoryCollector.attributeQueue.poll())
        }

        gaugeMetric.setSessionId(sessionId)

        metricsTransport.send(gaugeMetric, applicationProcessState)
    }

    /**
     * Performs a one-off collection of CPU and memory metrics.
     */
    fun recordWithAttributes(baseTime: Timer2, customAttributes: Map<String, String>) {
        cpuCollector.collectOnce(baseTime, customAttributes)
        memoryCollector.recordOnce(baseTime, customAttributes)
    }

    fun flushPending() {
        // Returns without stopping anything when no session is active.
        val sessionId = this.sessionId ?: return

        // The session id and state are snapshotted before stopCollecting clears sessionId and
        // resets the state, so the delayed flush still tags readings with the ending session.
        val applicationProcessState = this.applicationProcessState

        // The final drain runs about 20 ms later on the executor thread, while stopCollecting
        // below runs at once.
        executor.schedule(
            { flushMetrics(sessionId, applicationProcessState) },
            FLUSH_GAUGE_METRICS_DELAY_MILLIS.toLong(),
            TimeUnit.MILLISECONDS
        )

        DebugLogger.debug { "flush and stop" }
        stopCollecting()
    }

    /**
     * Sends device metadata only when initialize has set deviceInfo; otherwise it returns false
     * and sends nothing.
     */
    fun flushFinalMetric(sessionId: String, appState: ApplicationProcessState): Boolean =
        deviceInfo?.also {
            val gaugeMetric =
                GaugeMetric()
                    .withSessionId(sessionId)
                    .withGaugeMetadata(buildDeviceMetadata())
            metricsTransport.send(gaugeMetric, appState)
        } != null

    fun startCollecting(
        session: PerfSession,
        applicationProcessState: ApplicationProcessState
    ) {
        // An active session is flushed and stopped before the new one is scheduled.
        if (sessionId != null) {
            flushPending()
        }

        val sessionFrequency = scheduleFrequency(applicationProcessState, session.creationTime)
        // After flushPending, or with no prior session, sessionId is null here, so an early return
        // leaves no session active.
        if (sessionFrequency == -1L) {

            // Neither CPU nor memory metrics could be scheduled.
            DebugLogger.debug { "Invalid gauge collection frequency. Unable to start collecting Gauges." }
            return
        }

        val sessionId = session.sessionId
        this@GaugeManager.sessionId = sessionId
        this.applicationProcessState = applicationProcessState
        // Captured as non-null for the periodic task; throws if the session has no id.
        val sessionIdForScheduledTask = sessionId!!

        try {
            // The period is four times the session frequency: a 100 ms rate flushes every 400 ms,
            // with the first flush after 400 ms.
            collectionTask = executor.scheduleAtFixedRate(
                { flushMetrics(sessionIdForScheduledTask, applicationProcessState) },
                sessionFrequency * 4,
                sessionFrequency * 4,
                TimeUnit.MILLISECONDS
            )
        } catch (exception: Throwable) {
            // Scheduling failures, such as a rejected task, are logged and reported with the
            // process state instead of being thrown.
            DebugLogger.logError { "Unable to start collecting Gauges: ${exception.message}" }
            AnalyticsReporter.reportGaugeCollectionFailure(applicationProcessState.toString())
        }
    }

    fun stopCollecting() {
        DebugLogger.debug { "Stopping all gauge collection" }

        if (sessionId == null) {
            return
        }
        cpuCollector.stopCollection()
        memoryCollector.stopCollection()
        // cancel(false) lets a flush that is already running finish but prevents any further runs.
        collectionTask?.cancel(false)
        sessionId = null
        applicationProcessState = ApplicationProcessState.APPLICATION_PROCESS_STATE_UNKNOWN
    }
}
