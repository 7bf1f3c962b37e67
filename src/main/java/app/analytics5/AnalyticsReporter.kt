package app.analytics5

import app.dash2.DashContractHolder
import app.perf.metrics.TraceMetric
import app.session.SessionManager

// Reports internal error events to the analytics contract.

object AnalyticsReporter {

    /** The object itself, for callers that reach it as AnalyticsReporter.instance. */
    val instance: AnalyticsReporter
        get() = this


    // Reports when a CPU metric task is not scheduled.
    fun reportCpuMetricNotScheduled(cpuMetricCollectionRate: Long, exception: Throwable) {
        // Event names and map keys are plain strings matched by the receiver, so renaming one
        // changes what gets recorded. HashMap does not keep insertion order.
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            it["cpuMetricCollectionRate"] = cpuMetricCollectionRate
            // message can be null; toString() on a null String? gives the text "null", because map
            // values must be non-null.
            it["dashException"] = exception.message.toString()
        }
        DashContractHolder.getDashContract().sendInternalEvents("CPU_METRIC_NOT_SCHEDULED", HashMap(map))
    }

    // Reports when a null context pops up.
    fun reportNullContext(errorType: String, message: String) {
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            it["dashErrorType"] = errorType
            it["dashException"] = message
        }
        DashContractHolder.getDashContract().sendInternalEvents("NULL_CONTEXT", HashMap(map))
    }

    // Reports when an exception occurs in the hosting app flow.
    fun reportHostAppFlowException(errorMsg: String) {
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            it["dashException"] = errorMsg
        }
        DashContractHolder.getDashContract().sendInternalEvents("HOST_APP_FLOW_EXCEPTION", HashMap(map))
    }

    // Reports when an OS version exception occurs.
    fun reportOsVersionException(requiredOsVersion: String, errorMsg: String) {
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            it["dashOsVersion"] = requiredOsVersion
            it["dashException"] = errorMsg
        }
        DashContractHolder.getDashContract().sendInternalEvents("OS_VERSION_EXCEPTION", HashMap(map))
    }

    // Reports when an exception occurs during sync.
    fun reportSyncException(errorType: String, errorMsg: String) {
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            it["dashErrorType"] = errorType
            it["dashException"] = errorMsg
        }
        DashContractHolder.getDashContract().sendInternalEvents("SYNC_EXCEPTION", HashMap(map))
    }

    // Reports when an exception occurs in the trace flow.
    fun reportTraceFlowException(traceName: String, errorType: String, errorMsg: String) {
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            it["dashException"] = errorMsg
            // The cause goes under this upper-case key, unlike the camel-case keys used elsewhere.
            it["TRACE_FLOW_EXCEPTION_CAUSE"] = errorType
            it["traceName"] = traceName
        }
        DashContractHolder.getDashContract().sendInternalEvents("TRACE_FLOW_EXCEPTION", HashMap(map))
    }

    // Reports when an exception occurs in the UI frame collector.
    fun reportUiFrameCollectorException(errorMsg: String) {
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            it["dashException"] = errorMsg
        }
        // The event name has no EXCEPTION suffix, although it reports an exception.
        DashContractHolder.getDashContract().sendInternalEvents("UI_FRAME_COLLECTOR", HashMap(map))
    }

    // Reports when an exception occurs during asset parsing.
    fun reportAssetParseFailure(errorMsg: String) {
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            it["dashException"] = errorMsg
        }
        DashContractHolder.getDashContract().sendInternalEvents("ASSET_PARSE_FAILURE", HashMap(map))
    }

    // Reports when a gauge collection failure occurs.
    fun reportGaugeCollectionFailure(appProcessState: String) {
        // Only the process state is sent; this event carries no exception text.
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            it["applicationProcessState"] = appProcessState
        }
        DashContractHolder.getDashContract().sendInternalEvents("GAUGE_COLLECTION_FAILURE", HashMap(map))
    }

    // Reports when an exception occurs getting the result URL.
    fun reportGetResultUrlException(url: String, errorMsg: String) {
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            it["dashUrl"] = url
            it["dashException"] = errorMsg
        }
        DashContractHolder.getDashContract().sendInternalEvents("GET_RESULT_URL_EXCEPTION", HashMap(map))
    }

    // Reports when an invalid storage statistic is provided.
    fun reportInvalidStorageStat(message: String) {
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            it["dashException"] = message
        }
        DashContractHolder.getDashContract().sendInternalEvents("INVALID_STORAGE_STAT", HashMap(map))
    }

    // Reports an invalid trace with details.
    fun reportInvalidTrace(trace: TraceMetric?, reasonKey: String, reasonValue: String? = null) {
        // A null trace leaves out traceName, clientStartTime and traceDuration. A trace with a
        // null name leaves out traceName only.
        val hashMap = HashMap<String, Any>()
        trace?.let {
            it.name?.let { name ->
                hashMap["traceName"] = name
            }
            hashMap["clientStartTime"] = it.clientStartTimeMs
            hashMap["traceDuration"] = it.durationMs
        }
        // sessionId is always added, whether or not trace is null, so a current session must be
        // reachable here.
        hashMap["sessionId"] = SessionManager.getInstance().session.sessionId
        hashMap["invalidTraceReason"] = reasonKey
        // invalidReasonValue is present only when a value is passed. It is absent with the default
        // null.
        reasonValue?.let { hashMap["invalidReasonValue"] = it }
        DashContractHolder.getDashContract().sendInternalEvents("INVALID_TRACE", HashMap(hashMap))
    }

    // Reports when a memory metric task is not scheduled.
    fun reportMemoryMetricNotScheduled(memoryMetricRate: Long, exception: Throwable) {
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            it["memoryMetricRate"] = memoryMetricRate
            // A null exception message is recorded as the text "null", as in the CPU report.
            it["dashException"] = exception.message.toString()
        }
        DashContractHolder.getDashContract().sendInternalEvents("MEMORY_METRIC_NOT_SCHEDULED", HashMap(map))
    }

    // Reports when a null table name is encountered.
    fun reportNullTableName(query: String, errorMsg: String) {
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            // The full query text goes into the event.
            it["dbQuery"] = query
            it["dashException"] = errorMsg
        }
        DashContractHolder.getDashContract().sendInternalEvents("NULL_TABLE_NAME", HashMap(map))
    }

    // Reports an error in the trace destructor.
    fun reportTraceErrorInDestructor(traceName: String, errorMsg: String) {
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            it["traceName"] = traceName
            it["dashException"] = errorMsg
        }
        DashContractHolder.getDashContract().sendInternalEvents("TRACE_ERROR_IN_DESTRUCTOR", HashMap(map))
    }

    // Reports when a trace was started but not stopped.
    fun reportTraceStartedNotStopped(traceName: String) {
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            it["traceName"] = traceName
        }
        DashContractHolder.getDashContract().sendInternalEvents("TRACE_STARTED_NOT_STOPPED", HashMap(map))
    }

    // Reports when there's an exception in the config processing flow.
    fun reportConfigProcessorException(exceptionMsg: String) {
        // Create a map to store the details of the exception.
        val map: MutableMap<String, Any> = HashMap<String, Any>().also {
            // Add the exception message to the map under the key "dashException".
            it["dashException"] = exceptionMsg
        }
        // Report the exception with a predefined event name.
        DashContractHolder.getDashContract().sendInternalEvents("CONFIG_PROCESSOR_EXCEPTION", HashMap(map))
    }
}
