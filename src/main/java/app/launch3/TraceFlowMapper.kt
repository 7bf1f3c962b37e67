/*
 * Converts a TraceFlow and its nested stages into a TraceMetric tree. buildMetric turns the flow's
 * start and end timers into a start time and duration, and buildMetricWithBounds fills in name,
 * type, flow or stage config, counters and attributes. Each stage recurses through buildMetric, so
 * a stage becomes a subtrace with its own bounds.
 */
package app.launch3

import app.timer.PerfConstants
import com.valdano.perf.metrics.traceFlow.TraceFlow
import app.perf.metrics.TraceMetric

class TraceFlowMapper(private val trace: TraceFlow) {
    fun buildMetric(): TraceMetric {
        var startTimer = trace.flowStartTime
        var endTimer = trace.flowEndTime
        // If either timer is missing, an empty TraceMetric is returned rather than a partial one.
        if (startTimer == null || endTimer == null) return TraceMetric()
        return buildMetricWithBounds(
            startTimer.getStartMillis(),
            startTimer.getMillisBetween(endTimer)
        )
    }

    fun buildMetricWithBounds(startTimeMs: Long, durationMs: Long): TraceMetric {
        val traceMetric = TraceMetric()
        traceMetric.setName(trace.name)
        traceMetric.setClientStartTimeMs(startTimeMs)
        traceMetric.setDurationMs(durationMs)
        traceMetric.setMetricType(trace.getState())
        // FLOW and WIDGET_FLOW attach only the flow config.
        if (trace.getState() == PerfConstants.TraceType.FLOW) {
            traceMetric.setFlow(trace.flowConfig)
        }
        // STAGE and WIDGET_STAGE attach flow and stage together, and only when stageObject is
        // non-null; otherwise neither is set.
        if (trace.getState() == PerfConstants.TraceType.STAGE) {
            val stage = trace.stageObject
            if (stage != null) {
                traceMetric.setFlow(trace.flowConfig)
                traceMetric.setStage(stage)
            }
        }
        if (trace.getState() == PerfConstants.TraceType.WIDGET_FLOW) {
            traceMetric.setFlow(trace.flowConfig)
        }
        if (trace.getState() == PerfConstants.TraceType.WIDGET_STAGE) {
            val stage = trace.stageObject
            if (stage != null) {
                traceMetric.setFlow(trace.flowConfig)
                traceMetric.setStage(stage)
            }
        }
        trace.getMetrics().values.forEach {
            traceMetric.putCounter(it.getName(), it.getValue())
        }
        // A stage missing a timer still adds an empty subtrace rather than being skipped, and the
        // recursion depth equals the stage nesting depth.
        val flowList: List<TraceFlow> = trace.stages.values.toList()
        if (flowList.isNotEmpty()) {
            flowList.forEach {
            traceMetric.addSubtrace(TraceFlowMapper(it).buildMetric())
            }
        }
        // Attributes are copied last, after counters and subtraces.
        traceMetric.putAttributes(trace.getAttributeMap())
        return traceMetric
    }
}
