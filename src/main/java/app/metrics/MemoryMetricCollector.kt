/*
 * Samples the Java heap in use (total minus free memory, in KB) on one daemon scheduled thread and
 * appends each reading, tagged with the current gauge flows, to attributeQueue. Sampling runs
 * either once with caller attributes or repeatedly at a fixed rate. The companion hands out a
 * single instance. updateRate starts or restarts the repeating task only when the rate changes,
 * and stopCollection cancels it and resets the rate to -1 so a later updateRate schedules again.
 * Scheduling failures are logged and reported instead of thrown.
 */
package app.metrics

import app.analytics5.AnalyticsReporter
import app.dash2.FlowRegistry
import app.lazy.SuspendLazy
import app.logging.DebugLogger
import app.perf.metrics.AndroidMemoryReading
import app.threads.DaemonThreadFactory
import app.timer.ByteUnit
import app.timer.MetricUtils
import app.timer.Timer2
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class MemoryMetricCollector private constructor(){

    companion object : SuspendLazy<MemoryMetricCollector>({ MemoryMetricCollector() }) {
        // Zero or negative rates mean collection is off; updateRate ignores them and leaves any
        // running task in place.
        fun isDisabledRate(rate: Long) = rate <= 0
    }

    val attributeQueue: ConcurrentLinkedQueue<AndroidMemoryReading> by lazy { ConcurrentLinkedQueue<AndroidMemoryReading>() }
    private val runtime: Runtime by lazy { Runtime.getRuntime() }
    /**
     * -1 marks that no repeating task is running; updateRate compares it against the requested
     * rate.
     */
    private var collectionRate: Long = -1
    private var collectionTask: ScheduledFuture<*>? = null
    private val collectorExecutor: ScheduledExecutorService by lazy { Executors.newScheduledThreadPool(1, DaemonThreadFactory()) }
    private val lock = ReentrantLock()

    private fun usedMemoryKb(): Int {
        // For example, 50,000,000 total bytes minus 20,000,000 free gives 30,000,000 bytes,
        // converted to kilobytes and clamped to fit an Int.
        return MetricUtils.toIntClamped(ByteUnit.BYTES.toKilobytes(runtime.totalMemory() - runtime.freeMemory()))
    }

    private fun scheduleOnce(referenceTime: Timer2?, customAttributes: Map<String, String>) {
        try {
            lock.withLock {
                // A zero delay runs the sample as soon as the single worker thread is free, so it
                // can wait behind a fixed-rate sample that is running.
                collectorExecutor.schedule({
                    val metric = createMetric(referenceTime)
                    metric?.let {
                        val activeFlows = FlowRegistry.getGaugeFlows()
                        metric.setActiveFlows(activeFlows)
                        // Unlike the fixed-rate path, one-off readings carry the caller's custom
                        // attributes.
                        attributeQueue.add(metric.addAttributes(customAttributes))
                    }
                }, 0, TimeUnit.MILLISECONDS)
            }

        } catch (throwable: Throwable) {
            DebugLogger.instance.logError({"scheduleMemoryMetricCollectionOnce : Unable to collect Memory Metric: "}, throwable)
            AnalyticsReporter.reportMemoryMetricNotScheduled(0, throwable)
        }
    }

    private fun scheduleWithRate(collectionRate: Long, referenceTime: Timer2) {
        try {
            lock.withLock {
                this.collectionRate = collectionRate
                // The first sample runs at once, then one every collectionRate ms; the future is
                // kept so stopCollection can cancel it.
                collectionTask = collectorExecutor.scheduleAtFixedRate({
                    val metric = createMetric(referenceTime)
                    metric?.let {
                        val activeFlows = FlowRegistry.getGaugeFlows()
                        metric.setActiveFlows(activeFlows)
                        attributeQueue.add(metric)
                    }
                }, 0, collectionRate, TimeUnit.MILLISECONDS)
            }

        } catch (throwable: Throwable) {
            DebugLogger.instance.logError({"scheduleMemoryMetricCollectionWithRate : Unable to start collecting Memory Metrics: "}, throwable)
            AnalyticsReporter.reportMemoryMetricNotScheduled(collectionRate, throwable)
        }
    }

    /**
     * Returns null when no timer is given, and the scheduled task then adds nothing to the queue.
     */
    private fun createMetric(referenceTime: Timer2?) = referenceTime?.let {
        val startTimeMillis = it.getCurrentMillis()
        AndroidMemoryReading().setClientTimeMs(startTimeMillis).setUsedAppJavaHeapMemoryKb(usedMemoryKb())
    }

    fun recordOnce(referenceTime: Timer2?, customAttributes: Map<String, String>) {
        scheduleOnce(referenceTime, customAttributes)
    }

    fun updateRate(rate: Long, referenceTime: Timer2) {
        if (isDisabledRate(rate))
            return
        // With a task already running, the same rate does nothing, while a different rate cancels
        // it and reschedules with the new reference time.
        collectionTask?.let {
            if (collectionRate != rate) {
                stopCollection()
                scheduleWithRate(rate, referenceTime)
            }
            return
        }
        scheduleWithRate(rate, referenceTime)
    }

    fun stopCollection() {
        collectionTask?.run {
            // Passing false lets a sample already in progress finish instead of interrupting it.
            cancel(false)
            collectionTask = null
            collectionRate = -1
        }
    }
}
