/*
 * Token bucket that decides whether one performance metric of a SamplingType may be logged.
 * Foreground and background rates and burst capacities are read from PerfConfigStore once, at
 * construction. updateRate picks one rate and capacity pair and refills the bucket, and tryAcquire
 * adds tokens for elapsed time and spends one per accepted metric. Both public methods are
 * synchronized on the instance. Rate and capacity start at zero, so tryAcquire rejects every
 * metric until updateRate has run.
 */
package perf.sampling

import app.session.SamplingType
import app.timer.FlowFactory
import app.timer.Timer
import app.logging.DebugLogger
import java.util.concurrent.TimeUnit
import app.perf.metrics.PerfMetric
import app.analytics5.AnalyticsReporter
import com.valdano.perf.config.PerfConfigStore

class LogRateLimiter(private val type: SamplingType) {
    /**
     * Tokens added per windowMillis of elapsed time; updateRate copies it from the foreground or
     * background rate.
     */
    private var rate: Double = 0.0
    private var capacity: Long = 0
    private var foregroundRate: Double = 0.0
    private var backgroundRate: Double = 0.0
    private var foregroundCapacity: Long = 0
    private var backgroundCapacity: Long = 0
    private val windowMillis: Long = TimeUnit.SECONDS.toMillis(1L)
    /**
     * Time of the last refill that added tokens; it starts at construction.
     */
    private var clock: Timer = FlowFactory.createFlow()
    private var availableTokens: Long = 0

    init {
        initRates(type)
        availableTokens = capacity
    }

    private fun getBackgroundLimit(type: SamplingType): Long = when (type) {
        SamplingType.TRACE -> PerfConfigStore.instance.bgTraceRateLimitCapacity
        SamplingType.NETWORK -> PerfConfigStore.instance.bgNetworkRateLimitCapacity
        SamplingType.DB -> PerfConfigStore.instance.bgDBRateLimitCapacity
    }

    private fun getBackgroundPeriod(type: SamplingType): Long = when (type) {
        SamplingType.TRACE -> PerfConfigStore.instance.bgTraceRateLimitSec
        SamplingType.NETWORK -> PerfConfigStore.instance.bgNetworkRateLimitSec
        SamplingType.DB -> PerfConfigStore.instance.bgDBRateLimitSec
    }

    private fun getForegroundLimit(type: SamplingType): Long = when (type) {
        SamplingType.TRACE -> PerfConfigStore.instance.fgTraceRateLimitCapacity
        SamplingType.NETWORK -> PerfConfigStore.instance.fgNetworkRateLimitCapacity
        SamplingType.DB -> PerfConfigStore.instance.fgDBRateLimitCapacity
    }

    private fun getForegroundPeriod(type: SamplingType): Long = when (type) {
        SamplingType.TRACE -> PerfConfigStore.instance.fgTraceRateLimitSec
        SamplingType.NETWORK -> PerfConfigStore.instance.fgNetworkRateLimitSec
        SamplingType.DB -> PerfConfigStore.instance.fgDBRateLimitSec
    }

    private fun initRates(type: SamplingType) {
        val period = getForegroundPeriod(type)
        val limit = getForegroundLimit(type)
        // Worked case: a limit of 300 over a period of 60 gives 5.0 tokens per windowMillis and a
        // burst of 300.
        foregroundRate = limit.toDouble() / period
        foregroundCapacity = limit
        DebugLogger.log { "Foreground $type logging rate:${foregroundRate}, burst capacity:$foregroundCapacity" }

        val bgPeriod = getBackgroundPeriod(type)
        val bgLimit = getBackgroundLimit(type)
        backgroundRate = bgLimit.toDouble() / bgPeriod
        backgroundCapacity = bgLimit
        DebugLogger.log { "Background $type rate:${backgroundRate}, capacity:$backgroundCapacity" }
    }

    @Synchronized
    fun updateRate(foreground: Boolean) {
        // Every foreground/background switch refills the bucket to the new capacity, which grants
        // a fresh burst.
        rate = if (foreground) foregroundRate else backgroundRate
        capacity = if (foreground) foregroundCapacity else backgroundCapacity
        availableTokens = capacity
    }

    @Synchronized
    fun tryAcquire(metric: PerfMetric): Boolean {
        val now = FlowFactory.createFlow()
        // refill tokens for the time elapsed since the last accepted metric
        val interval = clock.getMillisBetween(now)
        // At rate 5.0, 450 ms elapsed gives 2.25, which truncates to 2 tokens; maxOf keeps a
        // negative interval from removing tokens.
        val refillAmount = maxOf(0L, ((rate * interval) / windowMillis).toLong())
        availableTokens = minOf(availableTokens + refillAmount, capacity)

        if (availableTokens > 0) {
            availableTokens -= 1
            // The clock only moves when whole tokens were refilled, so time that has not yet added
            // a token keeps accumulating toward the next refill.
            if (refillAmount > 0) clock = now
            return true
        } else {
            // Only non-DB traces are reported to analytics when dropped; network and DB drops are
            // only logged.
            if (metric.isNonDbTrace()) {
                AnalyticsReporter.reportInvalidTrace(metric.traceMetric, "rateLimited")
            }
            DebugLogger.log { "Exceeded log rate limit, dropping the log. rateLimited ${metric.traceMetric?.name}" }
            return false
        }
    }
}
