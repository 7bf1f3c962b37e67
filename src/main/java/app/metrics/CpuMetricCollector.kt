package app.metrics

import android.system.Os
import android.system.OsConstants
import app.analytics5.AnalyticsReporter
import app.dash2.FlowRegistry
import app.lazy.SuspendLazy
import app.logging.DebugLogger
import app.perf.metrics.CpuMetricReading
import app.threads.DaemonThreadFactory
import app.timer.Timer2
import java.io.BufferedReader
import java.io.IOException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.roundToLong

/**
 * Reads the /proc/[pid]/stat file of this process and derives the CPU usage from it.
 *
 * We scan /proc/[pid]/stat file to get the process User Time and System Time every t milliseconds.
 *
 * User Time: Time spent with normal processing in userSpace
 *
 * System Time: Time spent in system Mode
 *
 * 13  utime    - (14) Amount of time that this process has been scheduled in user mode,
 * measured in clock ticks
 *
 * 14  stime    - (15) Amount of time that this process has been scheduled in kernel mode,
 * measured in clock ticks
 *
 * 15  cutime   - (16) Amount of time that this process's waited-for children have been
 * scheduled in user mode, measured in clock ticks
 *
 * 16  cstime   - (17) Amount of time that this process's waited-for children have been
 * scheduled in kernel mode, measured in clock ticks
 */
class CpuMetricCollector private constructor() {
    /* Executor to collect the CPU usage a given intervals and queue
       the metric data */
    private val cpuMetricCollectorExecutor: ScheduledExecutorService by lazy {
        // The pool has one thread, so every one-shot and repeating run is serialized. Without a
        // lock, the last* and delta fields are still touched by only one run at a time.
        Executors.newScheduledThreadPool(1, DaemonThreadFactory())
    }
    private var collectTask: ScheduledFuture<*>? = null
    /**
     * Holds -1 while no repeating task is scheduled.
     */
    private var rateMillis: Long = -1

    private val lock = ReentrantLock()

    private var lastUserJiffies: Double = -1.0
    private var lastSystemJiffies: Double = -1.0
    private var lastReferenceTime: Double = -1.0
    private var userCpuDelta: Double = -1.0
    private var systemCpuDelta: Double = -1.0
    private var elapsedMillis: Double = -1.0

    /* Thread safe queue to hold metric data */
    private val metricQueueLazy: Lazy<ConcurrentLinkedQueue<CpuMetricReading>> = lazy{
        ConcurrentLinkedQueue()
    }

    /**
     * Fixed at construction from this process's own pid.
     */
    private var statPath: String = "/proc/" + android.os.Process.myPid() + "/stat"

    /**
     * Sysconf for clock ticks per second.
     */
    private var clockTicksPerSecond: Long =
        readClockTicksPerSecond()

    /**
     * Convert jiffies to microsecond
     */
    private fun ticksToMicros(timeTicks: Long) : Long = (timeTicks.toDouble() / clockTicksPerSecond * microsPerSecond).roundToLong()


    /* Reads the number of clock ticks per second via sysconf. */
    private fun readClockTicksPerSecond(): Long {
        // At 100 ticks per second, ticksToMicros turns 250 ticks into 2.5 s, which is 2,500,000
        // µs.
        return Os.sysconf(OsConstants._SC_CLK_TCK)
    }

    private fun scheduleOnce(
        referenceTime: Timer2,
        customAttributes: Map<String, String>
    ) {
        try {
            // The lock is held only while the task is submitted; the sample itself runs later on
            // the executor thread.
            lock.lock()
            // Executor to execute Metric collection once.
            cpuMetricCollectorExecutor.schedule(
                { runOnce(this,
                    referenceTime,
                    customAttributes
                )},
                0,
                java.util.concurrent.TimeUnit.MILLISECONDS
            )
        } catch (e: Throwable) {
            DebugLogger.logError(
                { "Encountered in scheduleCpuMetricCollectionOnce. " +
                        "Unable to collect Cpu Metric." },e)
            // A rate of 0 marks the failed schedule as a one-shot request.
            AnalyticsReporter.reportCpuMetricNotScheduled(0, e)
        } finally {
            lock.unlock()
        }
    }

    private fun scheduleRepeating(rateMillis: Long, referenceTime: Timer2) {
        try {
            lock.lock()
            // Executor to execute Metric collection at the particular interval.
            this.rateMillis = rateMillis
            // With zero initial delay, the first run only seeds the baseline, so the first queued
            // reading normally arrives one interval later. stopCollection keeps the baseline, so
            // after a restart the first delta covers the whole time since the last sample.
            collectTask = cpuMetricCollectorExecutor.scheduleAtFixedRate(
                { runRepeating(this, referenceTime) },
                0,
                rateMillis,
                java.util.concurrent.TimeUnit.MILLISECONDS
            )
        } catch (e: Throwable) {
            DebugLogger.logError(
                { "scheduleCpuMetricCollectionWithRate : " +
                        "Unable to start collecting Cpu Metrics:" },e)
            AnalyticsReporter.reportCpuMetricNotScheduled(rateMillis, e)
        } finally {
            lock.unlock()
        }
    }

    /**
     * A value of -1.0 marks that no sample has been taken yet; all three must be set before a
     * delta can be computed.
     */
    private fun isInitialized() = lastUserJiffies != -1.0 &&
            lastReferenceTime != -1.0 &&
            lastSystemJiffies != -1.0

    /**
     * Reads the jiffies used by the given process. This will
     * be invoked on the internal thread.
     */
    private fun readCpuSample(referenceTime: Timer2) = try {
        // Fields are split on single spaces and read by zero-based index: 13 is utime, 14 stime,
        // 15 cutime and 16 cstime. A short, empty or missing line is caught below and yields null.
        BufferedReader(java.io.FileReader(statPath)).use { statReader ->
            val currentTime = referenceTime.getCurrentMillis()
            /**
             * Fields are space separated; see the class description.
             * These indices are chosen wrt to that.
             */
            val statArray = statReader.readLine().split(
                Regex(" ")
            ).toTypedArray()
            /** Cpu Time spent in user space Elements at index 13 and 15
             * represent the time spent with the user space this process. 13 is
             * time spent in user mode and 15 is user mode time
             * to wait for the children
             */
            val userSpaceJiffies =
                statArray[13].toLong()+statArray[15].toLong()

            /** Cpu Time spent in kernel space
             * Elements at index 14 and 16 represent the time spent in the
             * kernel mode. 14 is the time spent in kernel mode and 16 is
             * time spent waiting children in kernel mode
             */
            val systemJiffies =
                statArray[14].toLong()+statArray[16].toLong()

            /**
             * If the system is just entered the state, no need for normalization.
             * CPU utilization needs to happen from the second sample onwards
             */
            if (!isInitialized() || (currentTime.toDouble() == lastReferenceTime)) {
                /**
                 * Convert CPU values to microseconds
                 */
                lastUserJiffies = ticksToMicros(userSpaceJiffies).toDouble()
                lastSystemJiffies = ticksToMicros(systemJiffies).toDouble()
                lastReferenceTime = currentTime.toDouble()
                // Null means no reading is made. Either this is the first sample, or the sample
                // fell in the same millisecond as the last one, which would make the divisor zero;
                // the baseline is reset instead.
                null
            } else {

                // The baseline and the current values are both in microseconds, so each delta is
                // the CPU time used since the previous sample.
                userCpuDelta = ticksToMicros(userSpaceJiffies) - lastUserJiffies
                systemCpuDelta = ticksToMicros(systemJiffies) - lastSystemJiffies

                // The deltas are in microseconds, so multiplying milliseconds by 1000 makes the
                // divisor microseconds too. For example, 5,000 µs of CPU over 100 ms gives 5000 /
                // 100000 * 100 = 5%. Process time summed over several busy cores can push the
                // result above 100.
                elapsedMillis = (currentTime.toDouble() - lastReferenceTime) * 1000

                lastUserJiffies = ticksToMicros(userSpaceJiffies).toDouble()
                lastSystemJiffies = ticksToMicros(systemJiffies).toDouble()
                lastReferenceTime = currentTime.toDouble()

                /** Create an object to pass for enqueing */
                    CpuMetricReading()
                        .setClientTimeMs(currentTime)
                        .setSystemTimeUsage((systemCpuDelta / elapsedMillis) * 100)
                        .setUserTimeUsage((userCpuDelta / elapsedMillis) * 100)
                        .setTotalTimeUsage(
                            ((systemCpuDelta + userCpuDelta) / elapsedMillis) * 100
                        )
            }
        }
        } catch (e: IOException) {
            DebugLogger.log({ " Unable to read 'proc/[pid]/stat' file ${e.message}" })
            /**
             * This happens when the file cannot be opened or read.
             */
            null
        } catch (e: ArrayIndexOutOfBoundsException) {
            DebugLogger.log({ "Unexpected '/proc/[pid]/stat' file format encountered: ${e.message}" })
            /**
             * If statArray does not have all the data because of a bad file
             * format and line does not have all the expected fields, then
             * ArrayIndexOutOfBoundsException will be triggered
             */
            null
        } catch (e: NumberFormatException) {
            DebugLogger.log({ "Unexpected '/proc/[pid]/stat' file format encountered: ${e.message}" })
            /**
             * Long conversion exceptions, unlikely but if that is
             * the case path/file is corrupted.
             */
            null
        } catch (e:NullPointerException) {
            DebugLogger.log({ "Unexpected '/proc/[pid]/stat' file format encountered: ${e.message}" })
            /**
             * Null Pointer exception can occur when the file has no line to read
             */
            null
        }


    /**
     * Schedules the job to compute the metric for the given interval size immediately.
     * Metric is be computed in a single thread and enqueued into the queue.
     * @param referenceTime timer for estimating the relative time.
     * @param customAttributes attributes to be added to the metric
     */
    fun collectOnce(referenceTime: Timer2, customAttributes: Map<String, String>) {
        scheduleOnce(
            referenceTime,
            customAttributes
        )
    }

    /**
     * Readings accumulate here; nothing in this class removes them.
     */
    fun getMetricQueue(): ConcurrentLinkedQueue<CpuMetricReading> = metricQueueLazy.value

    /**
     * Schedules the job to compute the metric for the given interval size.
     * Metric is be computed in a background thread and enqueued into the queue.
     * Collections should be done in the background to avoid main thread to
     * pause irrespective of the time taken in native methods.
     */
    fun startCollection(intervalThresh: Long,referenceTime: Timer2) {
        /**
         * This value is -1 or 0 if the clock tick rate could not be read,
         * skip updating metrics if that holds
         */
        if (clockTicksPerSecond == -1L || clockTicksPerSecond == 0L) {
            // ticksToMicros divides by this rate, so a rate of 0 or -1 would turn every tick count
            // into a meaningless time.
            return
        }
        // scheduleAtFixedRate rejects a period of zero or less with IllegalArgumentException.
        if (isZeroOrNegative(intervalThresh)) {
            return
        }
        if (collectTask != null) {
            // If the same rate is already running it is kept; a different rate cancels the task
            // and schedules a new one.
            if (rateMillis != intervalThresh) {
                stopCollection()
                scheduleRepeating(intervalThresh, referenceTime)
            }
        }
        // No Collection already active, schedule a new collection
        else {
            scheduleRepeating(intervalThresh, referenceTime)
        }
    }

    fun stopCollection() {
        val t = collectTask ?: return
        // Passing false lets a sample already in progress finish, so one more reading may still be
        // queued.
        t.cancel(false)
        collectTask = null
        rateMillis = -1
    }

    /**
     * Static Singleton instance of CpuMetricCollector holder
     */
    companion object : SuspendLazy<CpuMetricCollector>(
        { CpuMetricCollector() }
    ) {
        /**
         * Number of microseconds in one second.
         */
        private val microsPerSecond: Long = TimeUnit.SECONDS.toMicros(1)

        /**
         * Provides a numeric check
         * @param time in time granular.
         * @return true if passed value <= 0
         */
        fun isZeroOrNegative(time: Long) = time <= 0

        /**
         * Wrapper to execute the CPU collection manually at a specific time.
         * @param collector The CpuCollector object.
         * @param referenceTime timer for estimating the relative time.
         * @param customAttributes attributes to be added to the metric
         */
        private fun runOnce(
            collector: CpuMetricCollector,
            referenceTime: Timer2,
            customAttributes: Map<String, String>
        ) {
            // A null sample adds nothing to the queue.
            collector.readCpuSample(referenceTime)?.run {
                // Gauge flows are attached on the collector thread just before the reading is
                // queued.
                setActiveFlows(FlowRegistry.getGaugeFlows())
                // Only one-shot readings get the caller's attributes; repeating readings are
                // queued without them.
                collector.getMetricQueue().add(
                    this.addAttributes(customAttributes)
                )
            }
        }

        /**
         * Wrapper to execute the CPU collection at the given Interval in a loop.
         * @param collector The CpuCollector object.
         * @param referenceTime timer for estimating the relative time.
         */
        private fun runRepeating(collector: CpuMetricCollector, referenceTime: Timer2) {
            collector.readCpuSample(referenceTime)?.run {
                setActiveFlows(FlowRegistry.getGaugeFlows())
                collector.getMetricQueue().add(this)
            }
        }
    }
}
