package com.valdano.perf.metrics.traceFlow

import app.dash2.FlowRegistry
import app.launch3.FlowTracker
import app.launch3.TraceCounter
import app.launch3.TraceFlowMapper
import app.metrics.GaugeManager
import app.session.AppStateNotifier
import app.session.SessionManager
import app.sink.MetricsSink
import app.timer.DummyFlow
import app.timer.Flow
import app.timer.FlowFactory
import app.timer.PerfConstants
import app.timer.Timer2
import app.timer.Toggle
import java.util.concurrent.ConcurrentHashMap

/**
 * One running flow (or, with a [stageObject], one stage of a flow): its timers, stages, counters
 * and attributes. FlowTracker holds the rules; stopping a flow sends it through TraceFlowMapper to
 * the MetricsSink.
 */
class TraceFlow(
    val name: String,
    val flowConfig: Flow,
    val stageObject: Toggle? = null,
) {
    val stages: MutableMap<String, TraceFlow> = ConcurrentHashMap()
    var stageCount = 0
    /** Runs while no counted stage is active (SystemStageTotal). */
    val lastEventTime = Timer2()
    /** Runs while the flow is in the background. */
    val stateChangeTime = Timer2()
    var flowStartTime: Timer2? = null
    var flowEndTime: Timer2? = null
    var isBackgrounded = false
    var isFlowEnabledForBG = false

    private val attributes: MutableMap<String, String> = ConcurrentHashMap()
    private val metrics: MutableMap<String, TraceCounter> = ConcurrentHashMap()

    internal val sessionConfig get() = SessionManager.getInstance().session
    internal val config: GaugeManager get() = GaugeManager.getInstance()
    val featureName: String get() = flowConfig.category

    val isStarted: Boolean get() = flowStartTime != null
    val isStopped: Boolean get() = flowEndTime != null
    val isRunning: Boolean get() = isStarted && !isStopped

    fun getState(): PerfConstants.TraceType =
        if (stageObject == null) PerfConstants.TraceType.FLOW else PerfConstants.TraceType.STAGE

    fun getMetrics(): Map<String, TraceCounter> = metrics

    fun getAttributeMap(): Map<String, String> = attributes

    fun getAttribute(key: String): String? = attributes[key]

    fun putAttribute(key: String, value: String) {
        attributes[key] = value
    }

    fun putStageAttribute(stageName: String, key: String, value: String) {
        stages[stageName]?.putAttribute(key, value)
    }

    fun markInterrupted(interruptionType: String) =
        putAttribute(PerfConstants.SessionKey.IS_FLOW_INTERRUPTED.name, interruptionType)

    fun incrementMetric(metricName: String, value: Long) =
        metrics.getOrPut(metricName) { TraceCounter(metricName) }.addValue(value)

    /** Starts a stage of this running flow, as FlowTracker allows. */
    fun startStage(name: String) {
        val stage = NamedStage(name)
        if (!FlowTracker.canStartStage(stage, this, true, flowConfig.category)) return
        FlowTracker.startStage(stage, this)
        stages[name] = TraceFlow(name, flowConfig, stage).also { it.flowStartTime = FlowFactory.createFlow() }
    }

    fun stop() = stopInternal(FlowFactory.createFlow())

    /** Ends open stages and the flow at [end] and sends the flow with its stages. */
    fun stopInternal(end: Timer2) {
        if (!FlowTracker.canStopFlow(this)) return
        stages.values.filter { it.flowEndTime == null }.forEach {
            it.flowEndTime = end
            FlowTracker.stopStage(it, this)
        }
        flowEndTime = end
        FlowTracker.sendSystemStageTotal(this, attributes)
        FlowTracker.sendFrameMetrics(this)
        MetricsSink.instance.send(TraceFlowMapper(this).buildMetric(), AppStateNotifier.getInstance().appState)
        FlowRegistry.removeFlowIfExists(name)
    }

    private class NamedStage(private val stageName: String) : Toggle {
        override fun getName() = stageName
        override fun isEnabled() = true
        override fun isVisible() = Toggle.ToggleDefaults.defaultVisible(this)
        override fun isExperimental() = Toggle.ToggleDefaults.defaultExperimental(this)
        override fun isHidden() = false
        override fun getParameters(): Map<*, *> = emptyMap<String, String>()
    }

    companion object {
        /** The flow callers get for an unknown or cleared name: the never-started dummy flow. */
        private val dummyFlowInstance by lazy { TraceFlow(DummyFlow.INSTANCE.name, DummyFlow.INSTANCE) }

        fun getDefaultInstance(): TraceFlow = dummyFlowInstance
    }
}
