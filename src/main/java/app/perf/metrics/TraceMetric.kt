package app.perf.metrics

import app.logging.DebugLogger
import app.session.SessionUtils
import app.timer.Flow
import app.timer.PerfConstants
import app.timer.Toggle
import java.util.AbstractMap
import java.util.ArrayList
import java.util.HashMap

data class TraceMetric constructor(
    var name: String? = null,
    var metricType: PerfConstants.TraceType = PerfConstants.TraceType.UNINITIALIZED,
    var flow: Flow? = null,
    var stage: Toggle? = null,
    var clientStartTimeMs: Long = 0L,
    var durationMs: Long = 0L,
    val counters: MutableMap<String, Long> = mutableMapOf(),
    val subtraces: ArrayList<TraceMetric> = ArrayList(),
    val customAttributes: MutableMap<String, String> = mutableMapOf(),
    val activeFlows: MutableSet<String> = mutableSetOf()
) {

    /**
     * True if this trace has a clientStartTimeMs property.
     */
    fun hasClientStartTime(): Boolean {
        // Zero means "unset", so a start time of exactly 0 ms reads as absent.
        return clientStartTimeMs != 0L
    }

    /**
     * The current custom attributes attached to this trace.
     */
    fun getAttributes(): MutableMap<String, String> {
        // Returns the backing map, so callers' changes skip the limit and checks applied by
        // putAttribute.
        return customAttributes
    }

    /**
     * The current counters attached to this trace.
     */
    fun getCounterMap(): Map<String, Long> {
        // Same map object as counters, exposed with a read-only type.
        return counters
    }

    fun getCounterCount(): Int {
        return counters.size
    }

    /**
     * Put all counter values in the given map as new counters for this trace. Any existing counters
     * in the trace with the same names as counters in the given map will be replaced.
     */
    fun putCounters(map: HashMap<String, Long>): TraceMetric {
        // Counters are not validated or capped here, unlike putAttribute.
        counters.putAll(map)
        return this

    }

    /**
     * Put all attributes in the given map on this trace without validating them. Any existing
     * attributes with the same names will be replaced.
     */
    fun putAttributes(attributes: Map<String, String>): TraceMetric {
        customAttributes.putAll(attributes)
        return this
    }

    /**
     * Registers a long value against a string key, replacing any existing value for that key.
     */
    fun putCounter(key: String, value: Long): TraceMetric {
        counters[key] = value
        return this
    }

    /**
     * Sets a String-String attribute on the trace. Key and value are trimmed; if validation
     * fails, the failure is logged and the attribute is not set.
     *
     * @param key the name of the attribute
     * @param value the new value of the attribute
     */
    fun putAttribute(key: String, value: String): TraceMetric {
        var attributeRemoved = false
        var keyForWarning = ""
        var valueForWarning = ""
        try {
            // Trimming drops every char at or below space (control chars included), and the
            // trimmed key is what gets stored.
            val trimmedAttribute = key.trim { it <= ' ' }
            keyForWarning = trimmedAttribute
            val trimmedVal = value.trim { it <= ' ' }
            valueForWarning = trimmedVal
            validateAttribute(trimmedAttribute, trimmedVal)
            DebugLogger.i {"Setting attribute $key to $value on trace $name"}

            attributeRemoved = true
        } catch (e: Exception) {
            DebugLogger.w {"Can not set attribute $key to $value on trace $name ${e.message}"}
        }

        // The map changes only if validation and logging finished without throwing; a rejected
        // attribute leaves any earlier value for that key in place.
        if (attributeRemoved) {
            customAttributes.put(keyForWarning, valueForWarning)
        }
        return this
    }

    private fun validateAttribute(key: String, value: String) {
        // At most 10 distinct attributes; overwriting a key that already exists is still allowed
        // when the map is full.
        if (!customAttributes.containsKey(key) && customAttributes.size >= 10) {
            throw IllegalArgumentException("Exceeds max limit of number of attributes - 10")
        }
        // A non-null result is the reason the attribute is rejected
        val error = SessionUtils.checkTraceKey(AbstractMap.SimpleEntry(key, value))
        if (error != null) {
            throw IllegalArgumentException(error)
        }
    }

    fun setClientStartTimeMs(timeMs: Long): TraceMetric {
        clientStartTimeMs = timeMs
        return this
    }

    fun setDurationMs(ms: Long): TraceMetric {
        durationMs = ms
        return this
    }

    fun setMetricType(tType: PerfConstants.TraceType): TraceMetric {
        metricType = tType
        return this
    }

    fun setFlow(tFlow: Flow): TraceMetric {
        flow = tFlow
        return this
    }

    fun setName(tName: String): TraceMetric {
        name = tName
        return this
    }

    /**
     * Unlike setName this accepts null and does not return the trace for chaining.
     */
    fun updateName(newName: String?) {
        name = newName
    }

    fun setStage(tStage: Toggle): TraceMetric {
        stage = tStage
        return this
    }

    fun updateClientStartTimeMs(timeMs: Long) {
        clientStartTimeMs = timeMs
    }

    fun updateDurationMs(ms: Long) {
        durationMs = ms
    }

    fun addSubtrace(metric: TraceMetric): TraceMetric {
        subtraces.add(metric)
        return this
    }

    fun addFlow(flowName: String): TraceMetric {
        activeFlows.add(flowName)
        return this
    }

}
