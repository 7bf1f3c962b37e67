/*
 * NetworkRequest subclass that passes every constructor argument except enabled to the parent,
 * keeps enabled private, and adds no behavior.
 */
package app.observer

import analytics.AnalyticsManager
import com.google.gson.Gson

class FlaggedRequest(
    requestType: Int,
    retryCount: Int,
    baseUrl: String?,
    headers: MutableMap<*, *>?,
    gson: Gson,
    timeout: Int,
    private val enabled: Boolean,
    requestSubUrl: String,
    analyticsManager: AnalyticsManager
) : NetworkRequest(requestType, retryCount, baseUrl, headers, gson, timeout, requestSubUrl, analyticsManager) {

}
