/*
 * Handles the send-event bridge intent by passing its event name and metaInfo to
 * TalteRioAnalytics.logEvent.
 */
package ralvatec.analytics

import analytics.wealth.TalteRioAnalytics
import app.webview.bridge.EldeRioBridgeHandler
import adapter.BaseItemAdapter
import app.bridge.BaseBridgeEvent
import app.bridge.BaseBridgeIntent
import app.bridge.BridgeErrorData

class SendEventHandler(private val ralvaTecAnalyticsLogger: TalteRioAnalytics) : EldeRioBridgeHandler() {
    override suspend fun handle(
        intent: BaseBridgeIntent,
        successCallback: (BaseBridgeEvent) -> Unit,
        errorCallback: (BridgeErrorData) -> Unit,
        cancelCallback: (String) -> Unit,
        finishCallback: (BaseItemAdapter) -> Unit,
    ) {
        // Any other intent type fails this cast with ClassCastException, and no callback is
        // invoked on either path.
        val request = intent as SendEventRequest
        ralvaTecAnalyticsLogger.logEvent(request.payload.eventName, request.payload.metaInfo)
    }
}
