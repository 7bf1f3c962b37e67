/*
 * Sends internal analytics events through the contract returned by DashContractHolder. The
 * exception helpers build a two-entry map and send it under a fixed event name without checking
 * DashInitializer.context. logDashEvent and logPerfMetric send only when that context is set.
 * logPerfMetric flattens a metric's trace, flow and session details into one map.
 */
package dash

import android.os.Build
import app.dash2.DashContract
import app.dash2.DashContractHolder
import app.dash2.DashInitializer
import app.dash2.FlowRegistry
import app.logging5.MessageLogger
import app.perf.metrics.AppState
import app.perf.metrics.PerfMetric
import app.timer.PerfConstants.SessionKey

internal object DashReporter {

    fun logAddToBatchException(traceName: String, exception: String) {
        val eventAttr: HashMap<String, Any?> = HashMap()
        eventAttr["traceName"] = traceName
        eventAttr["dashException"] = exception
        DashContractHolder.getDashContract().sendInternalEvents("ADD_TO_BATCH_EXCEPTION", eventAttr)
    }

    /**
     * Passes info through unchanged. If the context is null, the event is dropped without notice.
     */
    fun logDashEvent(eventName: String, info: HashMap<String, Any?>) {
        if (DashInitializer.context != null) {
            var eventNodeName = eventName
            DashContractHolder.getDashContract().sendInternalEvents(eventNodeName, info)
        }
    }

    /**
     * Does nothing when the metric has no trace. name is forced non-null with !!, so a trace
     * without a name throws NullPointerException.
     */
    fun logPerfMetric(perfMetric: PerfMetric, appState: AppState) {
        // Insertion order is kept here but lost when the map is copied into a HashMap before
        // sending.
        val metricInfo: MutableMap<String, Any> = LinkedHashMap()
        var eventNodeName: String

        val traceMetric = perfMetric.getTraceMetric()
        if (traceMetric != null) {
            with(traceMetric) {
                metricInfo["traceName"] = name!!
                metricInfo["clientStartTime"] = clientStartTimeMs
                metricInfo["metricDuration"] = durationMs
                metricInfo["appProcessState"] = appState.name
                // Each optional config value is added only when non-null, using a fresh
                // createEmptyConfig() call each time.
                DashContract.createEmptyConfig().getSessionId()?.let { metricInfo["dashSessionId"] = it }
                // A missing metric type is recorded as "NA".
                metricInfo["dashMetricType"] = if (metricType != null) metricType!!.name else "NA"

                val parentFlow = flow
                if (parentFlow != null) {
                    metricInfo["parentFlowName"] = parentFlow.name
                    // The feature name comes from looking up the parent flow in FlowRegistry.
                    metricInfo["featureParentFlowName"] = FlowRegistry.getFlow(parentFlow).featureName
                }
                // Copied only when the trace carries this attribute, so the key is otherwise
                // absent.
                if (customAttributes.containsKey(SessionKey.IS_FLOW_INTERRUPTED.name)) {
                    metricInfo["isFlowInterruptedByBG"] = customAttributes.getValue(SessionKey.IS_FLOW_INTERRUPTED.name)
                }
                DashContract.createEmptyConfig().getAppEntryMode()?.let { metricInfo["appEntryMode"] = it }
                DashContract.createEmptyConfig().getSessionStartKind()?.let { metricInfo["sessionStartType"] = it }
                DashContract.createEmptyConfig().getUserAppState()?.let { metricInfo["userAppState"] = it }
                DashContract.createEmptyConfig().getStartFromBackground()?.let { metricInfo["isStartFromBackground"] = it }
                // Stores the device's Android SDK level under the key requestBody.
                metricInfo["requestBody"] = Build.VERSION.SDK_INT

                // Assigned only in this block, and the send below runs in the same non-null
                // branch, so the name is always set before use.
                eventNodeName = "DASH_TRACES"
            }

            // Logged even when the event is not sent. The version falls back to "NA" without a
            // context.
            MessageLogger.logInfo { "logDashFlows : ${traceMetric.name} ${traceMetric.durationMs} ${DashInitializer.context?.let { DashInitializer.getAppVersionInfo(it).second.toString() } ?: "NA"}" }

            if (DashInitializer.context != null) DashContractHolder.getDashContract().sendInternalEvents(eventNodeName, HashMap(metricInfo))
        }
    }

    /**
     * Same shape as the other exception helpers, with its own event name and the key dashSource.
     */
    fun logAdapterException(source: String, error: String) {
        val eventAttr: HashMap<String, Any?> = HashMap()
        eventAttr["dashSource"] = source
        eventAttr["dashException"] = error
        DashContractHolder.getDashContract().sendInternalEvents("ADAPTER_EXCEPTION", eventAttr)
    }

    fun logIngestionException(source: String, exception: String) {
        val eventAttr: HashMap<String, Any?> = HashMap()
        eventAttr["dashSource"] = source
        eventAttr["dashException"] = exception
        DashContractHolder.getDashContract().sendInternalEvents("INGESTION_EXCEPTION", eventAttr)
    }
}
