/*
 * Decides whether a TraceMetric tree may be accepted, logging each problem through DebugLogger and
 * reporting most of them to AnalyticsReporter with a reason key. validate first runs checkTrace
 * over the tree, then may run checkCounters over the same tree. Both walks use the same depth
 * rule: the root is depth 0 and its subtraces are depth 1. The small message objects build the log
 * text for each failure.
 */
package app.launch3

import app.analytics5.AnalyticsReporter
import app.logging.DebugLogger
import app.perf.metrics.TraceMetric
import app.session.SessionUtils
import app.session.Validator

/**
 * The validated root; checkTrace reports name the trace that failed, while checkCounters reports
 * always name this root.
 */
internal class TraceMetricValidator(val traceMetric: TraceMetric) : Validator {

    /**
     * Each message object is a function that yields log text; the class-based ones capture the
     * rejected value so the text can show it.
     */
    private object MaxSubtraceDepthMessage : () -> String {
        override fun invoke() = "Exceed MAX_SUBTRACE_DEEP: 1"
    }

    private class InvalidCounterIdMessage(val counterId: String) : () -> String {
        override fun invoke() = "invalid CounterId: $counterId"
    }

    private object EmptyCounterIdMessage : () -> String {
        override fun invoke() = "counterId is empty"
    }

    private object TooLongCounterIdMessage : () -> String {
        override fun invoke() = "counterId exceeded max length 100"
    }

    private class InvalidCounterValueMessage(val counterValue: Long) : () -> String {
        override fun invoke() = "invalid CounterValue: $counterValue"
    }


    /**
     * The text is whatever SessionUtils.checkTraceKey returned for the rejected entry.
     */
    private class InvalidAttributesMessage(val attribute: String?) : () -> String {
        override fun invoke() = "$attribute"
    }

    /**
     * If checkTrace passes but hasValidSubtraceDuration returns false, the result is true without
     * running checkCounters; otherwise the result is that of checkCounters.
     */
    override fun validate(): Boolean = if (!checkTrace(traceMetric, 0)) {
        DebugLogger.instance.log { "Invalid Trace: ${traceMetric.name}" }
        false
    } else if (!hasValidSubtraceDuration(traceMetric) || hasValidCounters(traceMetric)) {
        true
    } else {
        DebugLogger.instance.log { "Invalid Counters for Trace: ${traceMetric.name}" }
        false
    }

    private object NullTraceMessage : () -> String {
        override fun invoke() = "TraceMetric is null"
    }

    private object TraceDepthExceededMessage : () -> String {
        override fun invoke() = "Exceed MAX_SUBTRACE_DEEP: 1"
    }

    private class InvalidTraceNameMessage(val trace: TraceMetric) : () -> String {
        override fun invoke() = "invalid TraceId: ${trace.name}"
    }

    private class InvalidTraceDurationMessage(val trace: TraceMetric) : () -> String {
        override fun invoke() = "invalid TraceDuration: ${trace.durationMs}"
    }

    private object NullClientStartTimeMessage : () -> String {
        override fun invoke() = "clientStartTimeMs is null."
    }

    /**
     * checkTraceKey gives null for an accepted entry and text for a rejected one. The first
     * rejected entry is logged and reported as invalidTraceAttributes, and all stops there. A
     * trace with no attributes passes.
     */
    private fun hasValidAttributes(trace: TraceMetric): Boolean = trace.getAttributes().entries.all { entry ->
        SessionUtils.checkTraceKey(entry)
            ?.also {
                    DebugLogger.instance.log { InvalidAttributesMessage(it)() }

                    AnalyticsReporter.instance.reportInvalidTrace(
                        trace,
                        "invalidTraceAttributes"
                    )
                } == null
    }

    private fun isValidCounterValue(value: Long?): Boolean = value != null

    // Trims characters <= ' ' on both ends before checking the length
    private fun isValidCounterId(counterId: String?): Boolean = if (counterId == null) {
        false
    } else {
        counterId.trim { it <= ' ' }.let {
            when {
                // Invoking the message only builds its text, and .let { false } makes false the
                // return value.
                it.isEmpty() -> EmptyCounterIdMessage.also { m ->
                    DebugLogger.instance.log { m() }
                }().let { false }

                it.length > 100 ->
                    TooLongCounterIdMessage.also { m ->
                        DebugLogger.instance.log { m() }
                    }().let { false }

                else -> true
            }
        }
    }

    /**
     * Same trimming and bounds as counter ids, but nothing is logged: "   " trims to empty and
     * fails, and 101 visible characters fail while 100 pass.
     */
    private fun isValidTraceName(name: String?): Boolean = if (name == null) {
        false
    } else {
        name.trim { it <= ' ' }.let {
            when {
                it.isEmpty() -> false

                it.length > 100 -> false

                else -> true
            }
        }
    }

    /**
     * A zero duration fails as well as a negative one.
     */
    private fun isValidDuration(trace: TraceMetric?): Boolean = trace != null &&
            trace.durationMs > 0

    /**
     * Checks run in a fixed order, and the first failure decides the one reason reported for that
     * trace: a trace with a blank name and zero duration is reported only as invalidTraceName. A
     * null trace is logged but not reported.
     */
    private fun checkTrace(trace: TraceMetric?, depth: Int): Boolean = if (trace == null) {
        NullTraceMessage.also { DebugLogger.instance.log { it() } }().let { false }
    } else if (depth > 1) {
        TraceDepthExceededMessage.also {
            DebugLogger.instance.log { it() }
        }().let {
            AnalyticsReporter.instance.reportInvalidTrace(
                trace,
                "maxSubTraceDepthReached"
            )
        }.let { false }
    } else if (!isValidTraceName(trace.name)) {
        InvalidTraceNameMessage(trace).also {
            DebugLogger.instance.log { it() }
        }().let {
            AnalyticsReporter.instance.reportInvalidTrace(
                trace,
                "invalidTraceName"
            )
        }.let { false }
    } else if (!isValidDuration(trace)) {
        InvalidTraceDurationMessage(trace).also {
            DebugLogger.instance.log { it() }
        }().let {
            AnalyticsReporter.instance.reportInvalidTrace(
                trace,
                "invalidTraceDuration"
            )
        }.let { false }
    } else if (!trace.hasClientStartTime()) {
        NullClientStartTimeMessage.also { DebugLogger.instance.log { it() } }().let {
            AnalyticsReporter.instance.reportInvalidTrace(
                trace,
                "nullClientStartTime"
            )
        }.let { false }
    } else {
        // Attributes are checked before recursing, and all stops at the first failing subtrace, so
        // its later siblings are not checked.
        hasValidAttributes(trace) && trace.subtraces.all { checkTrace(it, depth + 1) }
    }

    // Counter failures are always reported against the validated trace
    private fun checkCounters(trace: TraceMetric?, depth: Int): Boolean = if (trace == null) {
        false
    } else if (depth > 1) {
        MaxSubtraceDepthMessage.also {
            DebugLogger.instance.log { it() }
        }().let {
            AnalyticsReporter.instance.reportInvalidTrace(traceMetric, "maxSubTraceDepthReached")
        }.let { false }
    } else {
        trace.getCounterMap().entries.all { (id, value) ->
            if (!isValidCounterId(id)) {
                InvalidCounterIdMessage(id).also {
                    DebugLogger.instance.log { it() }
                }().let {
                    // Only this reason passes the offending id as an extra argument.
                    AnalyticsReporter.instance.reportInvalidTrace(
                        traceMetric,
                        "invalidCounterID",
                        id
                    )
                }.let { false }
            } else if (!isValidCounterValue(value)) {
                InvalidCounterValueMessage(value).also {
                    DebugLogger.instance.log { it() }
                }().let {
                    AnalyticsReporter.instance.reportInvalidTrace(
                        traceMetric,
                        "nullCounterValue"
                    )
                }.let { false }
            } else {
                true
            }
        } && trace.subtraces.all { checkCounters(it, depth + 1) }
    }

    // True if the trace or any of its subtraces has a counter count strictly inside the Int range
    private fun hasValidSubtraceDuration(trace: TraceMetric): Boolean =
        with(trace) {
            (getCounterCount() > Int.MIN_VALUE &&
                    getCounterCount() < Int.MAX_VALUE) ||
                    subtraces.any {
                        // Only direct subtraces are looked at, and any stops at the first one in
                        // range.
                        it.getCounterCount() > Int.MIN_VALUE &&
                                it.getCounterCount() < Int.MAX_VALUE
                    }
        }

    /**
     * Starts at depth 0 so the depth limit matches that of checkTrace.
     */
    private fun hasValidCounters(tmv: TraceMetric?): Boolean =
        checkCounters(tmv, 0)
}
