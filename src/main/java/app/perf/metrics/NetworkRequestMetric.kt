/*
 * Holds the details of one network request as mutable fields, where zero or null stands for a
 * value never recorded. The has properties turn that convention into presence checks, and addFlow
 * returns the same instance so calls can be chained.
 */
package app.perf.metrics

data class NetworkRequestMetric(
    var url: String? = null,
    var httpMethod: ClickVMType? = null,
    var host: String? = null,
    var requestPayloadBytes: Long = 0,
    var responsePayloadBytes: Long = 0,
    var networkClientErrorReason: ClickVM? = null,
    var httpResponseCode: Int = 0,
    var responseContentType: String? = null,
    var clientStartTimeMs: Long = 0,
    var timeToRequestCompletedMs: Long = 0,
    var timeToResponseInitiatedMs: Long = 0,
    var timeToResponseCompletedMs: Long = 0,
    var customAttributes: MutableMap<String, String> = mutableMapOf(),
    var activeFlows: MutableSet<String> = mutableSetOf(),
    var perfSession: ArrayList<Any> = arrayListOf()
) {
    /**
     * Because activeFlows is a set, adding the same flow name twice keeps a single entry.
     */
    fun addFlow(flowName: String) = apply {
        activeFlows.add(flowName)
    }

    /**
     * A timestamp, size or code that really is 0 reads as absent here, because zero is the unset
     * marker.
     */
    val hasClientStartTime: Boolean
        get() = clientStartTimeMs != 0L

    val hasHttpResponseCode: Boolean
        get() = httpResponseCode != 0

    val hasHttpMethod: Boolean
        get() = httpMethod != null

    val hasNetworkClientErrorReason: Boolean
        get() = networkClientErrorReason != null

    val hasRequestPayloadBytes: Boolean
        get() = requestPayloadBytes != 0L

    val hasResponsePayloadBytes: Boolean
        get() = responsePayloadBytes != 0L

    val hasTimeToRequestCompleted: Boolean
        get() = timeToRequestCompletedMs != 0L

    val hasTimeToResponseCompleted: Boolean
        get() = timeToResponseCompletedMs != 0L

    val hasTimeToResponseInitiated: Boolean
        get() = timeToResponseInitiatedMs != 0L
}
