/*
 * Wraps FAQ payload data under the JSON key payload, as a bridge intent tagged with the FAQ
 * analytics event value.
 */
package app.exchange.action

import app.bridge.BaseBridgeIntent
import app.event.AnalyticsEvent
import com.google.gson.annotations.SerializedName

internal class FaqPayloadEvent(
    @SerializedName("payload") val payload: FAQPayloadData
) : BaseBridgeIntent(intent = AnalyticsEvent.FAQ.value)
