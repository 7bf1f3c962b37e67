/*
 * Uses the handleHurdleError hook only to record timing for a finished request when performance
 * monitoring is enabled. It always returns false, so it never claims a hurdle. A NetworkMetric is
 * built from the request's timestamps and the raw response's x() value, then passed along with the
 * response to the DashContract factory.
 */
package network.hurdle

import app.dash2.DashContract
import app.melvolin.NetworkMetric
import app.transfer.DownloadItem
import com.valdano.network.base.datarequest.GenericDataRequest
import com.valdano.perf.config.PerfConfigStore
import retrofit2.Response

class NetworkTimingHandler (
    private val dashContractCompanion: DashContract.DashContractFactory
) : HurdleHandler {

    private fun getResponseTime(response: Response<*>?): Long {
        val httpResponse = response?.raw()
        // Falls back to the current time when there is no response.
        return httpResponse?.x() ?: System.currentTimeMillis()
    }

    private fun getRequestId(request: DownloadItem?): String? {
        // Only a GenericDataRequest yields a URL attribute; anything else gives null.
        return when (request) {
            is GenericDataRequest -> {
                request.getRestUrl()
            }
            else -> null
        }
    }

    private fun logTiming(request: DownloadItem?, response: Response<*>?) {
        if (PerfConfigStore.isPerformanceMonitoringEnabled()) {
            val urlAttribute = getRequestId(request)
            val networkMetric = NetworkMetric()
            networkMetric.setUrlAttribute(urlAttribute)
            // request!! throws for a null request while monitoring is on. For example, timestamp
            // 1000 and call end 1250 pass 250 to setResponseBodySize. A response time of 1400 then
            // passes 150 to stop.
            val startClock = request!!.getTimestamp()
            networkMetric.startClock(startClock)
            networkMetric.setResponseBodySize(request.getCallEndTimeMillis() - startClock)
            val responseTime = getResponseTime(response) - request.getCallEndTimeMillis()
            networkMetric.stop(responseTime)
            dashContractCompanion.configureBuilder(networkMetric, response)
        }
    }

    override suspend fun handleHurdleError(
        response: Response<*>?,
        retryCount: Int,
        request: DownloadItem?
    ): Boolean {
        logTiming(request, response)
        return false
    }
}
