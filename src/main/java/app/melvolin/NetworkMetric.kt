package app.melvolin

import app.dash2.FlowRegistry
import app.logging.DebugLogger
import app.metrics.GaugeManager
import app.perf.metrics.ApplicationProcessState
import app.perf.metrics.ClickVM
import app.perf.metrics.ClickVMType
import app.perf.metrics.NetworkRequestMetric
import app.session.AppStateTracker
import app.session.PerfSession
import app.session.SessionManager
import app.threads.BoundedThreadPool
import app.timer.ApiUrlUtils
import app.timer.MetricUtils
import app.timer.PerfConstants
import app.sink.MetricsSink
import com.valdano.perf.config.PerfConfigStore
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Records a [NetworkRequestMetric] for one http network request: http method, response code,
 * timings, request payload size and response payload size. The [PerfSession]s that are active
 * while the request runs are collected with it.
 */
class NetworkMetric : AppStateTracker {

    /** [PerfSession]s on which operation this network request was made. */
    private val sessions: MutableSet<PerfSession> by lazy {
        // Synchronized because the collector launched in startClock adds sessions from a pool
        // thread while other callers may add at the same time.
        Collections.synchronizedSet(HashSet())
    }

    /**
     * To make sure metric is queued only once for sending, keeping track of whether or not this is
     * built.
     */
    private var built = false

    /** Whether a repeated [build] call gets logged. */
    private var reused = false

    private var sessionCollectorJob: Job? = null

    /** Starts the metric as soon as it is created. */
    constructor() {
       start2()
    }

    override fun updateState(newState: ApplicationProcessState) {
        super.updateState(newState)
        DebugLogger.log{"network metric for ${metricData.url}, saw app app state update"}
    }

    private val transport: MetricsSink by lazy {
        MetricsSink.getInstance()
    }
    private val metricData: NetworkRequestMetric = NetworkRequestMetric()



    /**
     * Gets the url associated with the network request.
     *
     * @return String representing url
     */
    fun getUrl(): String? {
        return metricData.url
    }

    /**
     * Called when the monitored network request is complete and ready to be sent.
     *
     * @return the recorded [NetworkRequestMetric].
     */
    fun build(): NetworkRequestMetric {
        // Stopping and cancelling run even on a repeated build, so the session collector never
        // outlives the first build.
        stop2()
        sessionCollectorJob?.cancel()
        val networkMetric = metricData
        // A repeated build returns the same data without sending it again or recounting flows.
        if (built) {
            if (reused) {
                DebugLogger.log{("This metric has already been queued for transmission." +
                        " Please create a new HttpMetric for each request/response ")}
            }
            return networkMetric
        }
        // Each active network flow is attached to this metric and its count is raised by one, e.g.
        // 2 becomes 3; a flow with no count yet starts at 1.
        for (flowKey in FlowRegistry.getNetworkFlows()){
            val count = FlowRegistry.getTracesByKey()[flowKey]
            if (count == null) {
                FlowRegistry.getTracesByKey()[flowKey] = 1
            } else {
                FlowRegistry.getTracesByKey()[flowKey] = count + 1
            }
            networkMetric.addFlow(flowKey)
        }
        networkMetric.perfSession.addAll(sessions)
        // The metric is sent before built is set; the flag only guards later calls.
        transport.sendMetric(metricData, currentStateOf())
        built = true
        return networkMetric
    }


    /**
     * Sets the HTTP method to be associated with this network request.
     */
    fun setHttpMethod(httpMethodString: String?): NetworkMetric {
        if (httpMethodString != null) {
            val httpMethod: ClickVMType
            // Locale.ENGLISH keeps the mapping independent of the device locale, e.g. "options" on
            // a Turkish locale would otherwise not become "OPTIONS". Unrecognised names map to
            // HTTP_METHOD_UNKNOWN, and a null method leaves any earlier value.
            when (httpMethodString.uppercase(Locale.ENGLISH)) {
                "GET" -> httpMethod = ClickVMType.GET
                "PUT" -> httpMethod = ClickVMType.PUT
                "HEAD" -> httpMethod = ClickVMType.HEAD
                "POST" -> httpMethod = ClickVMType.POST
                "PATCH" -> httpMethod = ClickVMType.PATCH
                "TRACE" -> httpMethod = ClickVMType.TRACE
                "CONNECT" -> httpMethod = ClickVMType.CONNECT
                "DELETE" -> httpMethod = ClickVMType.DELETE
                "OPTIONS" -> httpMethod = ClickVMType.OPTIONS
                else -> httpMethod = ClickVMType.HTTP_METHOD_UNKNOWN
            }
            metricData.httpMethod = httpMethod
        }
        return this
    }

    fun setHttpResponseCode(responseCode: Int): NetworkMetric {
        metricData.httpResponseCode = responseCode
        return this
    }

    fun markClientError(): NetworkMetric {
        metricData.networkClientErrorReason = ClickVM.GENERIC_CLIENT_ERROR
        return this
    }

    fun setRequestPayloadSize(bytes: Long): NetworkMetric {
        metricData.requestPayloadBytes = bytes
        return this
    }

    /**
     * Sets the client start time, starts collecting sessions and, for verbose sessions, records a
     * START gauge for the url.
     *
     * @return This returns the object that is calling it
     */
    fun startClock(startTime: Long): NetworkMetric {
        val session = SessionManager.getInstance().session
        // Adds every session emitted while the request runs. Emissions that arrive before the
        // start time is set below are dropped by addSession. The job is cancelled in build.
        sessionCollectorJob = BoundedThreadPool.scope.launch {
            SessionManager.getInstance().getSessionFlow().collect{
                addSession(it)
            }
        }
        metricData.clientStartTimeMs = startTime
        // Must follow setClientStartTimeMs, since addSession ignores sessions until a start time
        // exists.
        addSession(session)
        if (session.isVerbose && PerfConfigStore.shouldNetworkCaptureGauge) {
            val validUrl = MetricUtils.getResultUrl(getUrl())
            if (getUrl() != null && validUrl != null) {
                // Filtered urls skip only the gauge; the start time and sessions stay recorded.
                if (!UrlFilter.isAllowed(validUrl)){
                    return this
                }
                GaugeManager.getInstance().recordWithAttributes(
                    session.creationTime,
                    mapOf(
                        PerfConstants.SessionKey.METRIC_NAME.name to ApiUrlUtils
                            .removeHostAndPrefix(getUrl()!!, validUrl.host.toString()),
                        PerfConstants.SessionKey.CAPTURED_AT.name to "START",
                        PerfConstants.SessionKey.METRIC_TYPE.name to PerfConstants.TraceType.NETWORK.name
                    )
                )
            }
        }
        return this
    }

    /**
     * Sets the content type of the response associated with the http network request. Only a valid
     * content type String which does not contain non-printable ascii is accepted.
     *
     *
     * If the content type is set to null, this will result in removing a previous set the value.
     *
     * @param contentType the Content-Type response header value of this response
     */
    fun setResponseContentType(contentType: String?): NetworkMetric {
        if (contentType == null) {
            metricData.responseContentType = null
            return this
        }
        if (isValidString(contentType)) {
            metricData.responseContentType = contentType
        } else {
            DebugLogger.log{("The content type of the response is not a valid content-type:$contentType")}
        }
        return this
    }

    fun setResponsePayloadSize(bytes: Long): NetworkMetric {
        metricData.responsePayloadBytes = bytes
        return this
    }

    /**
     * Sets the time to request completion.
     *
     * @return This returns the object that is calling it
     */
    fun setResponseBodySize(timeToResponse: Long): NetworkMetric {
        metricData.timeToRequestCompletedMs = timeToResponse
        return this
    }

    /**
     * Sets the time to response completion and, for verbose sessions, records an END gauge for the
     * url.
     *
     * @return This returns the object that is calling it
     */
    fun stop(timeToComplete: Long): NetworkMetric {
        // Set before the gauge check, so the completion time is kept even for filtered urls. From
        // here on, addSession ignores new sessions.
        metricData.timeToResponseCompletedMs = timeToComplete
        val session = SessionManager.getInstance().session

        if (session.isVerbose && PerfConfigStore.shouldNetworkCaptureGauge) {
            val validUrl = MetricUtils.getResultUrl(getUrl())
            if (getUrl() != null && validUrl != null) {
                if (!UrlFilter.isAllowed(validUrl)){
                    return this
                }
                GaugeManager.getInstance().recordWithAttributes(
                    SessionManager.getInstance().session.creationTime,
                    mapOf(
                        PerfConstants.SessionKey.METRIC_NAME.name to ApiUrlUtils
                            .removeHostAndPrefix(getUrl()!!, validUrl.host.toString()),
                        PerfConstants.SessionKey.CAPTURED_AT.name to "END",
                        PerfConstants.SessionKey.METRIC_TYPE.name to PerfConstants.TraceType.NETWORK.name
                    )
                )
            }
        }

        return this
    }

    /**
     * Set the url for the HttpMetric. The url is sanitized and truncated to
     * [NETWORK_TRACE_MAX_URL_LENGTH] characters.
     *
     * @param url String representing url to associate with the monitored network request.
     * @return This returns the object that is calling it
     */
    fun setUrlAttribute(url: String?): NetworkMetric {
        if (url != null) {

            // Sanitizing happens before truncation, so the 2000-character limit applies to the
            // sanitized form. A null url leaves the current one in place.
            metricData.url = MetricUtils.truncateUrl(
                MetricUtils.sanitizeUrl(url), NETWORK_TRACE_MAX_URL_LENGTH)

        }
        return this
    }

    internal fun addSession(session: PerfSession) {
        // Sessions are kept only between startClock and stop.
        if (isMonitoringEnabled() && !isSuppressed()) {
            sessions.add(session)
        }
    }

    private fun isMonitoringEnabled(): Boolean {
        return metricData.hasClientStartTime
    }

    private fun isSuppressed(): Boolean {
        return metricData.hasTimeToResponseCompleted
    }

    /**
     * Check if http content type is valid. This is "content type" media type and its length between 0
     * to 128 and does not contain characters not in the range of ascii char 32 to 127 both inclusive.
     *
     * @param contentType the response content type to check.
     * @return returns true if content type is valid.
     */
    private fun isValidString(contentType: String): Boolean {
        // Accepts lengths 0 to 128 and chars 32 to 127 only. For example, "text/html;
        // charset=utf-8" passes, but any tab (9) fails.
        if (contentType.length > 128) {
            return false
        }
        var i = 0
        val stringLength = contentType.length
        while (i < stringLength) {
            if (contentType[i].code > 31 && contentType[i].code <= 127) {
                i++
            } else {
                return false
            }
        }
        return true
    }

    companion object {
        private const val NETWORK_TRACE_MAX_URL_LENGTH = 2000
    }
}
