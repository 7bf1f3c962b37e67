package ralvatec.analytics

import analytics.wealth.TalteRioAnalytics
import app.webview.bridge.EldeRioBridgeHandler
import org.json.JSONObject

/**
 * Passes the web payload's event name and meta info straight to the analytics logger. metaInfo may
 * be null and is passed on unchanged.
 */
class SendEventHandler(private val ralvaTecAnalyticsLogger: TalteRioAnalytics) : EldeRioBridgeHandler<SendEventRequest>() {
    override suspend fun sendEvent(
        request: SendEventRequest,
        successCallback: (Any?) -> Unit,
        errorCallback: (JSONObject?) -> Unit,
        cancelCallback: (Any) -> Unit,
        finishCallback: (Any) -> Unit,
    ) {
        ralvaTecAnalyticsLogger.logEvent(request.payload.eventName, request.payload.metaInfo)
    }
}
