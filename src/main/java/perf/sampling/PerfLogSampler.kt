/*
 * Decides whether a performance metric is sent, in two steps. First comes a per-type sampling
 * check against one random samplingId fixed for the sampler's lifetime. Then, unless the metric is
 * exempt, it is checked against the LogRateLimiter for its type. App state changes collected from
 * AppStateNotifier move all three limiters between their foreground and background limits. Because
 * a limiter rejects everything before its first updateRate, rate-limited metrics can pass only
 * after onAppStateChanged has run.
 */
package perf.sampling

import android.content.Context
import app.perf.metrics.AppState
import app.perf.metrics.PerfMetric
import app.session.AppStateNotifier
import app.session.SamplingType
import app.threads.BoundedThreadPool
import app.analytics5.AnalyticsReporter
import app.timer.PerfConstants
import com.valdano.perf.config.PerfConfigStore
import app.logging.DebugLogger
import kotlinx.coroutines.launch
import java.util.Random

class PerfLogSampler(private val context: Context) {
    /**
     * nextFloat is in [0, 1), so the id is in [0, 100). With a configured rate of 20, an id of
     * 12.5 passes and an id of 37.2 fails, and the result is the same for every metric of that
     * type.
     */
    private val samplingId: Float = generateSamplingId()
    private val traceLimiter = LogRateLimiter(SamplingType.TRACE)
    private val networkLimiter = LogRateLimiter(SamplingType.NETWORK)
    private val dbLimiter = LogRateLimiter(SamplingType.DB)

    init {
        BoundedThreadPool.instance.scope.launch {
            AppStateNotifier.instance.appStateFlow.collect {
                DebugLogger.log { "app state changed to $it , reflecting rate change" }
                onAppStateChanged(it)
            }
        }
    }

    private fun passesDbSampling(): Boolean {
        val sampleRate = PerfConfigStore.instance.dbQuerySamplingRate
        return this.samplingId < sampleRate
    }

    private fun passesNetworkSampling(): Boolean {
        val sampleRate = PerfConfigStore.instance.networkRequestSamplingRate
        return this.samplingId < sampleRate
    }

    private fun passesSessionSampling(): Boolean {
        val sampleRate = PerfConfigStore.instance.traceSamplingRate
        return this.samplingId < sampleRate
    }

    /**
     * Exempt from rate limiting: foreground and background traces that carry counters, and any
     * metric with a gauge or storage part.
     */
    private fun requiresRateLimit(metric: PerfMetric): Boolean {
        if (metric.isNonDbTrace()) {
            val traceName = metric.traceMetric?.name
            if (traceName == PerfConstants.TraceName.FOREGROUND_TRACE_NAME.toString()
                || traceName == PerfConstants.TraceName.BACKGROUND_TRACE_NAME.toString()
            ) {
                if (metric.traceMetric!!.counterCount > 0) {
                    return false
                }
            }
        }

        if (metric.hasGaugeMetric()) {
            return false
        }
        if (metric.hasStorageMetric()) {
            return false
        }
        return true
    }

    fun onAppStateChanged(newAppState: AppState) {
        val isForeground = (newAppState == AppState.FOREGROUND)
        traceLimiter.updateRate(isForeground)
        networkLimiter.updateRate(isForeground)
        dbLimiter.updateRate(isForeground)
    }

    fun shouldLogMetric(metric: PerfMetric): Boolean {
        // Sampling runs before rate limiting, so a sampled-out metric never spends a token; only
        // the trace case is reported to analytics.
        if (metric.isNonDbTrace() && !passesSessionSampling()) {
            AnalyticsReporter.reportInvalidTrace(metric.traceMetric, "SessionNotAllowedToSendMetric")
            return false
        }
        if (metric.isDbTrace() && !passesDbSampling()) {
            return false
        }
        if (metric.hasNetworkRequestMetric() && !passesNetworkSampling()) {
            return false
        }

        if (!requiresRateLimit(metric)) {
            return true
        }

        return when {
            // Network request metrics are matched first; a metric that matches none of the three
            // branches is dropped.
            metric.hasNetworkRequestMetric() -> networkLimiter.tryAcquire(metric)
            metric.isDbTrace() -> dbLimiter.tryAcquire(metric)
            metric.isNonDbTrace() -> traceLimiter.tryAcquire(metric)
            else -> false
        }
    }

    fun generateSamplingId(): Float {
        val samplingId = Random().nextFloat() * 100
        DebugLogger.log {
            "sampling ID $samplingId"
        }
        return samplingId
    }
}
