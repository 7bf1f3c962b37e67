/*
 * Bridge request whose payload item ids drive the TPIN route; it passes the AUTHORIZE_SELL_ORDERS
 * event value to BaseBridgeIntent.
 */
package app.webview.tpin

import app.bridge.BaseBridgeIntent
import app.event.AnalyticsEvent
import com.google.gson.annotations.SerializedName

data class TpinBridgeRequestPayload(
    @SerializedName("payload")
    val payload: TpinPayload,
): BaseBridgeIntent(AnalyticsEvent.AUTHORIZE_SELL_ORDERS.value)
