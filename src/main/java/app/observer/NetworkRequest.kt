/*
 * Carries the settings for one network call and reports response-parse failures to analytics.
 */
package app.observer

import analytics.AnalyticsManager
import com.google.gson.Gson

open class NetworkRequest(
        private val requestType: Int,
        val retryCount: Int,
        val baseUrl: String?,
        private val headers: MutableMap<*, *>?,
        val gson: Gson,
        val timeout: Int,
        val requestSubUrl: String,
        private val analytics: AnalyticsManager?
) {
    /**
     * Only requestType 2 counts as POST, and every other value returns false.
     */
    fun isPost(): Boolean {
        return requestType == 2
    }

    /**
     * Does nothing when analytics is null. A missing exception or message is logged as "error
     * message NA". The parameter requestSubUrl shadows the property of the same name.
     */
    fun reportResponseParseError(requestSubUrl: String, response: String, e: Exception?) {
        if (analytics != null) {
            analytics.logException(
                "NETWORK_RESPONSE_PARSE_EXCEPTION",
                "NETWORK_EXCEPTION",
                requestSubUrl,
                response,
                e?.message ?: "error message NA"
            )
        }
    }

    companion object
}
