/*
 * Fills a NetworkMetric from a finished Retrofit call and then builds it, which sends it. The
 * enrichMetric method is the entry point. It copies the request method and body size, then the
 * response code, body size and content type. When there is no response, it marks a client error
 * instead.
 */
package app.melvolin

import app.dash2.DashInitializer
import com.valdano.perf.config.PerfConfigStore
import okhttp3.ResponseBody
import retrofit2.Response

object NetworkMetricEnricher {

    /**
     * Takes only request data from the raw OkHttp request: the method and, when known, the request
     * body length.
     */
    private fun applyResponseInfo(
        metric: NetworkMetric,
        response: Response<*>,
    ) {

        val request = response.raw().request

        metric.setHttpMethod(request.method)

        request.body?.apply {
            // A length of -1 means unknown, so the payload size is left unset.
            if (contentLength() != -1L) {
                metric.setRequestPayloadSize(contentLength())
            }
        }

    }

    /**
     * Copies the response code, then the size and content type of whichever body applies.
     */
    private fun applyRequestInfo(
        metric: NetworkMetric,
        response: Response<*>,
    ) {
        metric.setHttpResponseCode(response.code())


        var body: ResponseBody? = null
        // Unsuccessful responses carry their body in errorBody.
        if (response.isSuccessful) {
            body = response.raw().body
        } else {
            body = response.errorBody()
        }
        body?.apply {
            if (contentLength() != -1L) {
                metric.setResponsePayloadSize(contentLength())
                // Nested inside the length check, so a body of unknown length records no content
                // type either.
                contentType()?.apply {
                    metric.setResponseContentType(toString())
                }
            }
        }

    }

    fun enrichMetric(
        builder: NetworkMetric,
        response: Response<*>?,
    ) {
        // Returns before build, so nothing is sent while there is no context or monitoring is off.
        if (DashInitializer.context == null || !PerfConfigStore.performanceMonitoringEnabled) {
            return
        }

        if (response != null) {
            applyResponseInfo(builder, response)
            applyRequestInfo(builder, response)
        } else {
            // A null response still leads to build, so the metric is sent with
            // GENERIC_CLIENT_ERROR.
            builder.markClientError()
        }
        // Sends the metric once; a repeated build returns it without sending again.
        builder.build()
    }
}
