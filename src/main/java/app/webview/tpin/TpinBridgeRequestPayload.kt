package app.webview.tpin

import app.bridge.BaseBridgeIntent
import app.event.AnalyticsEvent
import com.google.gson.annotations.SerializedName as c_2

/**
 * Each request is tagged with the AUTHORIZE_SELL_ORDERS analytics event value.
 */
data class TpinBridgeRequestPayload(
    @c_2("payload")
    val payload: TpinPayload,
): BaseBridgeIntent(AnalyticsEvent.AUTHORIZE_SELL_ORDERS.value)
