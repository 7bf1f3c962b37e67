/*
 * Provides stateless helpers that control the life cycle of performance trace flows and their
 * stages: it gates starts and stops, records interruption state, times the periods when no stage
 * is running and builds the TraceMetric records that go to MetricsSink. All shared state lives on
 * the TraceFlow passed in: its attributes, stageCount, and the lastEventTime and stateChangeTime
 * timers. startStage and stopStage must be called in pairs so that stageCount stays balanced and
 * lastEventTime is paused and resumed at the right moments. computeFrameDelta takes a snapshot in
 * the form collectMetrics returns and subtracts it from a fresh reading. markInterruption,
 * markBackground, interruptUnlistedFlows and resumeFlow all write the same IS_FLOW_INTERRUPTED
 * attribute, each with its own rule.
 */
package app.launch3

import app.dash2.DashInitializer
import app.dash2.FlowRegistry
import app.perf.metrics.TraceMetric
import app.session.AppStateNotifier
import app.session.SessionManager
import app.session.TraceNameValidator
import app.timer.MetricUtils
import app.timer.PerfConstants
import app.timer.Toggle as Stage
import app.timer.Timer2
import com.valdano.perf.config.PerfConfigStore
import com.valdano.perf.config.TenantConfigHelper
import com.valdano.perf.metrics.traceFlow.TraceFlow
import brivoria.UiFrameCollector
import app.logging.DebugLogger
import app.sink.MetricsSink

object FlowTracker {

    /**
     * Marks a flow as interrupted with the given reason.
     * Also propagates interruption to all child stages.
     */
    fun markInterruption(traceFlow: TraceFlow, interruptionType: String) {
        // The value already on the flow is read so that a second, different reason is merged into
        // MULTIPLE instead of replacing the first.
        val currentInterruptionType = traceFlow.getAttribute(PerfConstants.SessionKey.IS_FLOW_INTERRUPTED.name)
        var computedInterruptionType = interruptionType
        // Example: if the flow holds BG and FG_EXTERNAL arrives, the result is MULTIPLE. If it
        // holds NONE, holds nothing, or holds the same type, the new type is stored as given.
        if (null != currentInterruptionType &&
            currentInterruptionType != interruptionType &&
            currentInterruptionType != PerfConstants.ForegroundState.NONE.name) {
            computedInterruptionType = PerfConstants.ForegroundState.MULTIPLE.name
        }

        // The log shows the requested type, not the computed one, so it can read FG_EXTERNAL while
        // MULTIPLE is stored.
        DebugLogger.log { "Setting attribute to  " + traceFlow.name +
                " , Interruption Type applying " + interruptionType }
        traceFlow.markInterrupted(computedInterruptionType)

        // Propagate interruption to all child stages
        for ((_, stage) in traceFlow.stages) {
            // Each stage gets the flow's computed value, and the stage's own earlier value is not
            // consulted.
            stage.markInterrupted(computedInterruptionType)
        }
    }

    /**
     * Captures frame metrics for a flow/stage if eligible based on config.
     * Returns the raw frame metrics map, or an empty map if not eligible.
     */
    suspend fun collectMetrics(
        flow: TraceFlow,
        traceType: PerfConstants.TraceType,
        tenantName: String
    ): HashMap<String, Long> {
        // An empty map used later as the previous snapshot reads as a total of zero, and it yields
        // no slow or frozen deltas because those previous values are null.
        if (shouldCapture(flow, traceType, tenantName).not()) {
            return HashMap()
        }
        return UiFrameCollector.getFrameMetrics()
    }

    /**
     * Computes the frame metrics delta between two snapshots.
     * Only produces results if total frames have increased.
     */
    suspend fun computeFrameDelta(
        previous: HashMap<String, Long>,
        flow: TraceFlow,
        traceType: PerfConstants.TraceType,
        tenantName: String
    ): MutableMap<String, Long> {
        val frameMetricsDiff = HashMap<String, Long>()
        // Eligibility is checked again against the current config, so the result is empty whenever
        // capture is now ruled out, even if the earlier snapshot was taken.
        if (shouldCapture(flow, traceType, tenantName).not()) {
            return HashMap()
        }
        val frameMetrics = UiFrameCollector.getFrameMetrics()
        val totalKey = PerfConstants.EventSuffix.FRAMES_TOTAL.value
        val slowKey = PerfConstants.EventSuffix.FRAMES_SLOW.value
        val frozenKey = PerfConstants.EventSuffix.FRAMES_FROZEN.value

        // Keys missing from the fresh snapshot count as zero.
        val totalFrames = frameMetrics[totalKey] ?: 0L
        val slowFrames = frameMetrics[slowKey] ?: 0L
        val frozenFrames = frameMetrics[frozenKey] ?: 0L

        val lastTotal = previous[totalKey] ?: 0L

        // Example: previous total 100, slow 5, frozen 1, and current 160, 8, 1, gives total 60,
        // slow 3 and frozen 0. If the current total is not greater than the previous one, the map
        // stays empty.
        if (totalFrames > lastTotal) {
            frameMetricsDiff[totalKey] = totalFrames - lastTotal

            val lastSlow = previous[slowKey]
            // A slow or frozen entry is written only when the previous snapshot had that key and
            // the count did not fall, so no negative delta is stored.
            if (null != lastSlow && slowFrames >= lastSlow) {
                frameMetricsDiff[slowKey] = slowFrames - lastSlow
            }

            val lastFrozen = previous[frozenKey]
            if (null != lastFrozen && frozenFrames >= lastFrozen) {
                frameMetricsDiff[frozenKey] = frozenFrames - lastFrozen
            }
        }

        return frameMetricsDiff
    }

    /**
     * Checks which flows do NOT have the given activity/screen in their whitelisted dependencies
     * and marks them as externally interrupted.
     */
    fun interruptUnlistedFlows(activityName: String) {
        // Every registered flow is visited. A reference whose get() returns null has no
        // dependencies, so it falls into the null-or-empty branch and is left unmarked.
        for (traceFlow in FlowRegistry.getFlowMap()) {
            val value = traceFlow.value.get()
            val whitelistedActivities =
                value?.flowConfig?.dependencies
            // A flow with no dependency list is never marked here, so an empty list means it is
            // not interrupted by any screen.
            if (whitelistedActivities.isNullOrEmpty()) {
                DebugLogger.log {
                    "whitelistedActivities for " +
                            traceFlow.value.get()?.name +
                            " is null or empty when " + activityName + " onResume was called"
                }
            } else if (false == whitelistedActivities.contains(activityName)) {
                DebugLogger.log {
                    "whitelistedActivities for " + traceFlow.value.get()?.name +
                            " does not contains the screen trace name " + activityName +
                            ", applying FG Interruption"
                }
                // Only the flow attribute is written. Unlike markInterruption, stages are not
                // updated, and any earlier value is overwritten rather than merged into MULTIPLE.
                traceFlow.value.get()?.putAttribute(
                    PerfConstants.SessionKey.IS_FLOW_INTERRUPTED.name,
                    PerfConstants.ForegroundState.FG_EXTERNAL.name
                )
            } else {
                DebugLogger.log {
                    "whitelistedActivities for " + traceFlow.value.get()?.name +
                            " contains the screen trace name " + activityName
                }
            }
        }
    }

    /**
     * Marks the flow and all its stages as backgrounded.
     */
    fun markBackground(traceFlow: TraceFlow) {
        // BG replaces any earlier interruption value without the MULTIPLE merge that
        // markInterruption applies.
        traceFlow.putAttribute(
            PerfConstants.SessionKey.IS_FLOW_INTERRUPTED.name,
            PerfConstants.ForegroundState.BG.name
        )

        // Propagate to child stages
        for ((_, stage) in traceFlow.stages) {
            stage.putAttribute(
                PerfConstants.SessionKey.IS_FLOW_INTERRUPTED.name,
                PerfConstants.ForegroundState.BG.name
            )
        }
    }

    /**
     * Sets the flow as its own parent flow and marks it as no longer interrupted.
     */
    fun resumeFlow(traceFlow: TraceFlow) {
        // Once the interruption is reset to NONE, a later markInterruption stores its reason
        // directly instead of producing MULTIPLE.
        traceFlow.putAttribute(PerfConstants.SessionKey.PARENT_FLOW.name, traceFlow.name)
        traceFlow.putAttribute(
            PerfConstants.SessionKey.IS_FLOW_INTERRUPTED.name,
            PerfConstants.ForegroundState.NONE.name
        )
        traceFlow.sessionConfig
    }

    /**
     * Records whether a stage is a user stage as an attribute of that stage.
     */
    fun recordUserStage(stageObj: Stage, traceFlow: TraceFlow) {
        // The stage's isExperimental flag is stored as the text "true" or "false" under
        // IS_USER_STAGE, keyed by the stage's name.
        traceFlow.putStageAttribute(
            stageObj.name,
            PerfConstants.SessionKey.IS_USER_STAGE.name,
            java.lang.Boolean.toString(stageObj.isExperimental)
        )
        traceFlow.sessionConfig
    }

    /**
     * Sends the background stage timing as a metric.
     */
    fun sendBackgroundStage(traceFlow: TraceFlow, attributes: Map<String, String>) {
        // The timer is stopped before the checks, so it halts even when no metric is sent.
        traceFlow.stateChangeTime.stop()
        // Sending needs a recorded start time, background eligibility and more than 10 ms elapsed.
        // For example, 10 ms sends nothing and 11 ms sends.
        if (null != traceFlow.flowStartTime &&
            isBgEligible(traceFlow) &&
            traceFlow.stateChangeTime.elapsedMillis > 10) {

            DebugLogger.log { "Sending Background stage for " + traceFlow.name }
            // The stage name is derived from the flow, so a flow named Checkout reports
            // BackgroundStage_Checkout.
            val stageName = "BackgroundStage_" + traceFlow.name
            val traceMetric = TraceMetric()
                .setClientStartTimeMs(traceFlow.flowStartTime!!.getStartMillis())
                .setName(stageName)
                .setDurationMs(traceFlow.stateChangeTime.elapsedMillis)
                .setMetricType(PerfConstants.TraceType.STAGE)
                .setFlow(traceFlow.flowConfig)
                .putAttributes(attributes)
            // The metric is sent with the current app state from the lazily created notifier.
            MetricsSink.instance.send(traceMetric, AppStateNotifier.instanceLazy.value.appState)
        }
    }

    /**
     * Collects and sends network and DB aggregated metrics for the flow.
     */
    fun sendFrameMetrics(traceFlow: TraceFlow) {
        // Network and DB metrics are looked up by flow name from the flow's start time. With no
        // start time both are null and nothing is sent.
        val networkMetric = traceFlow.flowStartTime?.let {
            MetricUtils.getNetworkMetric(traceFlow.name, it.getStartMillis())
        }
        // Only a positive duration is sent, so a zero or negative result is dropped.
        if (null != networkMetric && networkMetric.durationMs > 0) {
            MetricsSink.instance.send(networkMetric, AppStateNotifier.instanceLazy.value.appState)
        }

        // Send the DB metric
        val dbMetric = traceFlow.flowStartTime?.let {
            MetricUtils.getDbMetric(traceFlow.name, it.getStartMillis())
        }

        if (null != dbMetric && dbMetric.durationMs > 0) {
            MetricsSink.instance.send(dbMetric, AppStateNotifier.instanceLazy.value.appState)
        }
    }

    /**
     * Sends the system stage total metric.
     */
    fun sendSystemStageTotal(traceFlow: TraceFlow, attributes: Map<String, String>) {
        // startStage pauses lastEventTime and stopStage resumes it, so the elapsed value covers
        // only the time when no non-experimental stage was running.
        traceFlow.lastEventTime.stop()

        // The same 10 ms threshold as the background stage applies, so very short idle totals are
        // not reported.
        if (traceFlow.lastEventTime.elapsedMillis > 10) {
            DebugLogger.log {
                "Sending System Stage Total for " + traceFlow.name + " with duration " +
                        traceFlow.lastEventTime.elapsedMillis
            }
            // Every flow reports under the fixed name SystemStageTotal, and the attached flow
            // config tells them apart.
            val traceMetric = TraceMetric()
                .setClientStartTimeMs(traceFlow.flowStartTime!!.getStartMillis())
                .setName("SystemStageTotal")
                .setDurationMs(traceFlow.lastEventTime.elapsedMillis)
                .setMetricType(PerfConstants.TraceType.STAGE)
                .setFlow(traceFlow.flowConfig)
                .putAttributes(attributes)
            MetricsSink.instance.send(traceMetric, AppStateNotifier.instanceLazy.value.appState)
        }
    }

    /**
     * Validates whether a flow can be started.
     * Checks context, name validity, duplicate starts, and enabled state.
     */
    fun canStartFlow(traceFlow: TraceFlow): Boolean {
        // The checks run in order, and the first failure logs a warning and returns false.
        if (DashInitializer.getContext() == null) {
            DebugLogger.logWarning { "Dash Application Context is null" }
            return false
        }

        val error = TraceNameValidator.validateName(traceFlow.name)
        if (null != error) {
            DebugLogger.logWarning {
                "Cannot start trace " + traceFlow.name +
                        ". Trace name is invalid. " + error
            }
            return false
        }

        // A non-null start time means the flow already began, so a second start is refused.
        if (traceFlow.flowStartTime != null) {
            DebugLogger.logWarning {
                "Trace " + traceFlow.name +
                        " has already started, should not start again!"
            }
            return false
        }

        // When the flow's category is not a configured tenant, the flow's own isEnabled decides.
        // Otherwise TenantConfigHelper decides, with isEnabled passed in as its default.
        if (false == PerfConfigStore.configuredTenants
                .contains(traceFlow.flowConfig.category)) {
            if (!traceFlow.flowConfig.isEnabled) {
                DebugLogger.logWarning {
                    "Trace " + traceFlow.name + " is not configured and disabled !"
                }
                return false
            }
            DebugLogger.log {
                "Trace " + traceFlow.name +
                        " is not configured and enabled by default!"
            }
        } else if (false == TenantConfigHelper.isFlowEnabled(
                traceFlow.flowConfig.category,
                traceFlow.name,
                traceFlow.flowConfig.isEnabled
            )
        ) {
            DebugLogger.logWarning {
                "Trace " + traceFlow.name +
                        " is not enabled, it won't be captured!"
            }
            return false
        }

        return true
    }

    /**
     * Validates whether a flow can be stopped.
     */
    fun canStopFlow(flow: TraceFlow): Boolean {
        if (DashInitializer.getContext() == null) {
            DebugLogger.logWarning { "Dash Application Context is null" }
            return false
        }

        // A flow that never started is reported before the already-stopped case is checked.
        if (!flow.isStarted) {
            DebugLogger.logWarning {
                "Trace " + flow.name + " has not been started so unable to stop!"
            }
            return false
        }

        if (flow.isStopped) {
            DebugLogger.logWarning {
                "Trace " + flow.name + " has already stopped, should " +
                        " not stop again!"
            }
            return false
        }
        // A backgrounded flow that is not enabled for background is refused, so no stop is
        // processed for it.
        if (false == isBgEligible(flow)) {
            DebugLogger.logWarning {
                "Trace " + flow.name + " is not enabled for BG , but got encountered BG!"
            }
            return false
        }
        if (flow.name.isEmpty()) {
            DebugLogger.logWarning { "Trace name is empty, no log is sent to server" }
            return false
        }
        return true
    }

    /**
     * Validates whether a stage can be started.
     */
    fun canStartStage(
        stageObj: Stage,
        traceFlow: TraceFlow,
        checkActiveStages: Boolean,
        tenantName: String
    ): Boolean {
        val stageName: String = stageObj.name
        if (traceFlow.isStopped) {
            DebugLogger.logWarning {
                "Not starting stage " + stageName +
                        " since parent flow " + traceFlow.name + " has already been stopped"
            }
            return false
        }
        if (!traceFlow.isStarted) {
            DebugLogger.logWarning {
                "Not starting stage " + stageName + " since parent flow " +
                        traceFlow.name + " has not started"
            }
            return false
        }
        // Stages are looked up by name. An entry with the same name and no end time is still
        // running, so a second start is refused, while a finished stage of that name may start
        // again.
        val existingTraceFlow: TraceFlow? = traceFlow.stages.get(stageName)
        if (existingTraceFlow != null &&
            existingTraceFlow.name == stageName &&
            null == existingTraceFlow.flowEndTime
        ){
            DebugLogger.logWarning { "$stageName has started again without stopping" }
            return false
        }
        // The membership test uses the flow's category, but the configured-tenant branch queries
        // TenantConfigHelper with the tenantName argument.
        if (false == PerfConfigStore.configuredTenants
                .contains(traceFlow.flowConfig.category)) {
            if (!stageObj.isEnabled) {
                DebugLogger.logWarning {
                    "Trace " + traceFlow.name + " is not configured and stage " +
                            stageObj.name + " is disabled so not starting "
                }
                return false
            }
            DebugLogger.log {
                "Trace " + traceFlow.name + " is not configured and stage " +
                        stageObj.name + " enabled by default!"
            }
        } else if (!TenantConfigHelper.isStageEnabled(
                tenantName,
                stageObj.name,
                stageObj.isEnabled
            ) &&
            !traceFlow.stages
                .isEmpty() &&
            checkActiveStages
        ) {
            DebugLogger.logWarning {
                "Not starting stage " +
                        stageObj.name + " since it is disabled and there is at least 1 active stage"
            }
            return false
        }

        return true
    }

    /**
     * Records the timer for the flow, tagged with its name, capture point and metric type,
     * when the session is active.
     */
    suspend fun recordMetric(
        flow: TraceFlow,
        capturedAt: String,
        metricType: String,
        timer: Timer2,
        tenantName: String
    ) {
        // For a stage with a stageObject, tenant config decides from its isHidden flag whether a
        // gauge is kept. Flows, and stages without a stageObject, skip this check.
        if (metricType == PerfConstants.TraceType.STAGE.name && flow.stageObject != null
        ) {
            if (!TenantConfigHelper.shouldStageCaptureGauge(
                    tenantName,
                    flow.name,
                    flow.stageObject!!.isHidden
                )
            ) {
                return
            }
        }
        // Gauges are recorded only in verbose (sampled) sessions.
        if (SessionManager.getInstance().session.isVerbose) {
            // The timer is recorded with three tags: the flow's name as METRIC_NAME, the capture
            // point and the metric type.
            flow.config.recordWithAttributes(
                timer,
                mapOf(
                    PerfConstants.SessionKey.METRIC_NAME.name to flow.name,
                    PerfConstants.SessionKey.CAPTURED_AT.name to capturedAt,
                    PerfConstants.SessionKey.METRIC_TYPE.name to metricType,
                ),
            )
        }
    }

    /**
     * Handles stage completion: decrements the stage count and
     * resumes the system timer when no stages remain.
     */
    fun stopStage(stageObj: TraceFlow, traceFlow: TraceFlow) {
        // A flow with no stageObject leaves the count and the timer unchanged.
        if (stageObj.stageObject != null) {
            val stageToggle: Stage = stageObj.stageObject!!
            // Experimental stages never increment the count in startStage, so returning before the
            // decrement keeps the count balanced.
            if (stageToggle.isExperimental) {
                return
            }
            // Example: with two stages running the count is 2. The first stop leaves 1 and the
            // timer stays paused, and the second leaves 0 and resumes the timer.
            traceFlow.stageCount = traceFlow.stageCount - 1

            // The test uses <= 0 rather than == 0, so the timer also resumes if unmatched stops
            // drive the count below zero.
            if (traceFlow.stageCount <= 0) {
                DebugLogger.log {
                    "SystemStageTotalTimer Pausing Timer for " +
                            traceFlow.name +
                            " and stage " + stageObj.name
                }
                traceFlow.lastEventTime.resume()
            }
            traceFlow.sessionConfig
        }
    }

    /**
     * Handles stage start: pauses the system timer if no stage is running
     * and increments the stage count.
     */
    fun startStage(stageObj: Stage, traceFlow: TraceFlow) {
        // Every non-experimental stage adds 1 to the count, and only the first active one pauses
        // the timer. Experimental stages never pause the timer.
        if (!stageObj.isExperimental) {
            // Example: at count 0 the timer pauses and the count becomes 1. A second stage sees 1,
            // leaves the timer paused and raises the count to 2.
            if (traceFlow.stageCount <= 0) {
                traceFlow.lastEventTime.pause()
            }
            traceFlow.stageCount = traceFlow.stageCount + 1
            DebugLogger.log {
                "SystemStageTotalTimer Resuming Timer for " +
                        traceFlow.name +
                        " and stage " + stageObj.name
            }
            traceFlow.sessionConfig
        }
    }

    /**
     * Checks if a flow is eligible to record background time.
     */
    fun isBgEligible(flow: TraceFlow): Boolean {
        // Only a flow that is both backgrounded and not enabled for background is ineligible, so
        // foreground flows always pass.
        if (flow.isBackgrounded && !flow.isFlowEnabledForBG) {
            DebugLogger.logWarning { "Flow went in BG and not enabled for BG" }
            return false
        }
        return true
    }

    /**
     * Reads the flow's stopped state; has no other effect.
     */
    fun stopFlow(traceFlow: TraceFlow) {
        traceFlow.isStopped
    }

    /**
     * Determines if frame data should be captured for this trace based on tenant config.
     */
    private fun shouldCapture(
        flow: TraceFlow,
        traceType: PerfConstants.TraceType,
        tenantName: String
    ): Boolean {
        // A stage needs tenant approval based on its visibility, and a stage without a stageObject
        // is passed as not visible.
        if (traceType == PerfConstants.TraceType.STAGE) {
            if (
                TenantConfigHelper.shouldCaptureFrames(
                    tenantName,
                    flow.name,
                    flow.stageObject?.isVisible == true
                ).not()
            ) {
                return false
            }
        }
        // A FLOW trace needs flowConfig.isVisible, and any other trace type passes this line. For
        // example, a FLOW whose config is not visible returns false, while a STAGE approved by
        // tenant config returns true whatever the flow config's visibility.
        return !(traceType == PerfConstants.TraceType.FLOW &&
                flow.flowConfig.isVisible.not())
    }
}
