/*
 * Checks a received DashConfigModel, corrects its out-of-range values in place, and copies the
 * result into PerfConfigStore. process first logs the config. It then runs the sanitize steps, and
 * each step fixes one part of the model and stores that part itself. After that, process stores
 * the remaining settings in one block. Any exception in either stage is caught, logged and
 * reported to analytics. Setters that ran before the failure keep their values, and the later
 * setters are skipped.
 */
package com.valdano.perf.config

import app.analytics5.AnalyticsReporter
import app.logging.DebugLogger

internal object ConfigProcessor {
    /**
     * Inclusive percent bounds. Float rates are truncated to Int before the check, so 100.5 passes
     * and -0.9 truncates to 0 and is kept as -0.9.
     */
    private val samplingRateRange = 0..100
    /**
     * Inclusive millisecond bounds for gauge capture frequencies. The values checked against this
     * Int range are Longs.
     */
    private val captureFrequencyRangeMs = 0..20000
    /**
     * Inclusive bounds, used only for the session maximum duration in minutes.
     */
    private val rateLimitSecRange = 0..120

    fun process(config: DashConfigModel) {
        DebugLogger.instance.log(ConfigReceivedMessage(config))
        try {
            // Must run before the store block below. It rewrites the out-of-range fields on the
            // model and already stores the gauge, session, trace, sampling, frame-time and
            // background seconds values.
            sanitizeConfig(config)
            // Stores the remaining fields exactly as received. The rate-limit capacities, batch
            // sizes, queue sizes, hosts, endpoints and tenants are never range-checked.
            PerfConfigStore.instance.apply {
                setPerfEnabledForBeta(config.perfEnabledForBeta)
                setPerformanceMonitoringEnabled(config.performanceMonitoringEnabled)
                setDbProfileEnabled(config.vaultConfig.vaultProfileEnabled)
                setGaugeCollectionEnabled(config.gaugeCollectionEnabled)
                setShouldSendDeviceModel(config.shouldSendDeviceModel)
                setCoolOffDurationMs(config.dashInternalConfig.coolOffDurationMs)
                setMaxQueueSize(config.dashBatchman.maxQueueSize)
                setTrimToSize(config.dashBatchman.trimToSize)
                setBatchSize(config.dashBatchman.batchSize)
                setBatchWaitPeriod(config.dashBatchman.batchWaitPeriod)
                setBgTraceRateLimitCapacity(config.rateLimiter.background.bgTraceRateLimitCapacity)
                setFgTraceRateLimitCapacity(config.rateLimiter.foreground.fgTraceRateLimitCapacity)
                setBgNetworkRateLimitCapacity(config.rateLimiter.background.bgNetworkRateLimitCapacity)
                setFgNetworkRateLimitCapacity(config.rateLimiter.foreground.fgNetworkRateLimitCapacity)
                setWhitelistedHosts(config.dashConfigNetwork.whitelistedHosts)
                setBlacklistedEndpoints(config.dashConfigNetwork.blackListedEndpoints)
                setTrimAfter(config.dashConfigNetwork.trimAfterEndPoints)
                setShouldNetworkCaptureGauge(config.dashConfigNetwork.shouldNetworkCaptureGauge)
                setBgDBRateLimitCapacity(config.rateLimiter.background.bgDBRateLimitCapacity)
                setFgDBRateLimitCapacity(config.rateLimiter.foreground.fgDBRateLimitCapacity)
                setDbProfileThreshold(config.vaultConfig.vaultProfileThreshold)
                setRatePerMinute(config.rateLimiter.ratePerMinute)
                setBurstCapacity(config.rateLimiter.burstCapacity)
                setGaugeQueueSize(config.maxEventQueueSize.gaugeQueueSize)
                setDbQueueSize(config.maxEventQueueSize.dbQueueSize)
                setNetworkQueueSize(config.maxEventQueueSize.networkQueueSize)
                setTraceQueueSize(config.maxEventQueueSize.traceQueueSize)
                setConfiguredTenants(config.tenantConfig.configuredTenants)
            }
        } catch (exception: Exception) {
            // If any setter throws, the setters after it never run, so the store can hold a mix of
            // new and earlier values.
            DebugLogger.instance.logException(
                ProcessorErrorMessage(exception)
            )
            // exception.message may be null, and toString then gives the text "null" instead of
            // throwing.
            AnalyticsReporter.instance.reportConfigProcessorException(
                exception.message.toString()
            )
        }
    }

    /**
     * The order is gauges, session, trace, DB and network sampling, frame times, then rate-limit
     * seconds. Each step both corrects its part of the model and writes it to PerfConfigStore.
     */
    private fun sanitizeConfig(config: DashConfigModel) {
        sanitizeGauges(config.dashConfigGauges)
        sanitizeEventConfig(config.dashConfigSession)
        sanitizeSamplingRate(config.dashConfigTrace)
        sanitizeSampling(config.dashConfigDB, config.dashConfigNetwork)
        sanitizeRateLimits(config.frameTime)
        sanitizeDashBackground(config.rateLimiter)
    }

    // Frame-time thresholds below their minimum fall back to fixed defaults.
    private fun sanitizeRateLimits(frameTime: DashFrameTime) {
        // Only lower limits are checked here. For example, frozenFrameTime 50 becomes 700, while
        // 100 or 5000 are kept.
        if (frameTime.frozenFrameTime < 100) frameTime.frozenFrameTime = 700
        // For example, slowFrameTime 14 becomes 17, while 15 is kept.
        if (frameTime.slowFrameTime < 15) frameTime.slowFrameTime = 17
        PerfConfigStore.instance.apply {
            setSlowFrameTime(frameTime.slowFrameTime)
            setFrozenFrameTime(frameTime.frozenFrameTime)
        }
    }

    // Capture frequencies outside the allowed range are reset to 0.
    private fun sanitizeGauges(gauges: DashConfigGauges) {
        // The range is inclusive: 20000 is kept, while 25000 or -1 become 0.
        if (!captureFrequencyRangeMs.contains(gauges.cpuCaptureFrequencyBackgroundMs)) gauges.cpuCaptureFrequencyBackgroundMs =
            0
        if (!captureFrequencyRangeMs.contains(gauges.cpuCaptureFrequencyForegroundMs)) gauges.cpuCaptureFrequencyForegroundMs =
            0
        if (!captureFrequencyRangeMs.contains(gauges.memoryCaptureFrequencyBackgroundMs)) gauges.memoryCaptureFrequencyBackgroundMs =
            0
        if (!captureFrequencyRangeMs.contains(gauges.memoryCaptureFrequencyForegroundMs)) gauges.memoryCaptureFrequencyForegroundMs =
            0
        PerfConfigStore.instance.apply {
            setCpuCaptureFrequencyForegroundMs(gauges.cpuCaptureFrequencyForegroundMs)
            setCpuCaptureFrequencyBackgroundMs(gauges.cpuCaptureFrequencyBackgroundMs)
            setMemoryCaptureFrequencyForegroundMs(gauges.memoryCaptureFrequencyForegroundMs)
            setMemoryCaptureFrequencyBackgroundMs(gauges.memoryCaptureFrequencyBackgroundMs)
        }
    }

    private fun sanitizeSampling(dbConfig: DashConfigDB, dashConfigNetwork: DashConfigNetwork) {
        // A rate of 100.5 truncates to 100 and is kept unchanged. A rate of 101.0 fails the check
        // and becomes 0.
        if (!samplingRateRange.contains(dbConfig.dbEventSamplingRate.toInt())) dbConfig.dbEventSamplingRate =
            0f
        if (!samplingRateRange.contains(dashConfigNetwork.networkRequestSamplingRate.toInt())) dashConfigNetwork.networkRequestSamplingRate =
            0f
        PerfConfigStore.instance.apply {
            setDbQuerySamplingRate(dbConfig.dbEventSamplingRate)
            setNetworkRequestSamplingRate(dashConfigNetwork.networkRequestSamplingRate)
        }
    }

    /**
     * Only a lower bound applies here. For example, -5 becomes 0, and any positive number of
     * seconds, however large, is kept.
     */
    private fun sanitizeDashBackground(rateLimiter: DashRateLimiter) {
        if (rateLimiter.background.bgDBRateLimitSec <= 0) rateLimiter.background.bgDBRateLimitSec = 0
        if (rateLimiter.background.bgNetworkRateLimitSec <= 0) rateLimiter.background.bgNetworkRateLimitSec =
            0
        if (rateLimiter.background.bgTraceRateLimitSec <= 0) rateLimiter.background.bgTraceRateLimitSec =
            0
        if (rateLimiter.foreground.fgDBRateLimitSec <= 0) rateLimiter.foreground.fgDBRateLimitSec = 0
        if (rateLimiter.foreground.fgNetworkRateLimitSec <= 0) rateLimiter.foreground.fgNetworkRateLimitSec =
            0
        if (rateLimiter.foreground.fgTraceRateLimitSec <= 0) rateLimiter.foreground.fgTraceRateLimitSec =
            0
        PerfConfigStore.instance.apply {
            setBgDBRateLimitSec(rateLimiter.background.bgDBRateLimitSec)
            setFgDBRateLimitSec(rateLimiter.foreground.fgDBRateLimitSec)
            setBgNetworkRateLimitSec(rateLimiter.background.bgNetworkRateLimitSec)
            setFgNetworkRateLimitSec(rateLimiter.foreground.fgNetworkRateLimitSec)
            setFgTraceRateLimitSec(rateLimiter.foreground.fgTraceRateLimitSec)
            setBgTraceRateLimitSec(rateLimiter.background.bgTraceRateLimitSec)
        }
    }

    private fun sanitizeEventConfig(dashConfigEvent: DashConfigSession) {
        // A session maximum of 121 minutes is outside 0 to 120 and becomes 0.
        if (!rateLimitSecRange.contains(dashConfigEvent.sessionMaxDurationMinutes)) dashConfigEvent.sessionMaxDurationMinutes =
            0
        // Uses the same truncate-then-check rule as the other sampling rates.
        if (!samplingRateRange.contains(dashConfigEvent.sessionGaugeSamplingRate.toInt())) dashConfigEvent.sessionGaugeSamplingRate =
            0f
        PerfConfigStore.instance.apply {
            setSessionMaxDurationMinutes(dashConfigEvent.sessionMaxDurationMinutes)
            setSessionGaugeSamplingRate(dashConfigEvent.sessionGaugeSamplingRate)
        }
    }

    /**
     * Applies the sampling-rate rule to the trace rate, then stores the result.
     */
    private fun sanitizeSamplingRate(dashConfigTrace: DashConfigTrace) {
        if (!samplingRateRange.contains(dashConfigTrace.traceSamplingRate.toInt())) dashConfigTrace.traceSamplingRate =
            0f
        PerfConfigStore.instance.setTraceSamplingRate(dashConfigTrace.traceSamplingRate)
    }

    /**
     * Keeps the config and builds the log text only when invoke is called.
     */
    private class ConfigReceivedMessage(private val config: DashConfigModel) :
        Function0<String> {
        override fun invoke(): String {
            return "Config Received $config"
        }
    }

    /**
     * The text is a prefix plus exception.message. A null message appears as "null".
     */
    private class ProcessorErrorMessage(private val exception: Exception) : Function0<String> {
        override fun invoke(): String {
            return "DASH DashConfigProcessor " + exception.message
        }
    }
}
