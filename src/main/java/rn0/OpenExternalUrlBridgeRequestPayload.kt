/*
 * Gson request for opening an external URL, tagged with the BridgeAction.OPEN_EXTERNAL_URL value.
 */
package rn0

import app.bridge.BaseBridgeIntent
import app.event.AnalyticsEvent as BridgeAction
import com.google.gson.annotations.SerializedName

data class OpenExternalUrlBridgeRequestPayload(
    @SerializedName("payload")
    val payload: OpenExternalUrlPayload
) : BaseBridgeIntent(BridgeAction.OPEN_EXTERNAL_URL.value)
