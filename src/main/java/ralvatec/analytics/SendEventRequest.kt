/*
 * Bridge intent constructed with the SEND_EVENT analytics value, carrying the event payload.
 */
package ralvatec.analytics

import app.bridge.BaseBridgeIntent
import app.event.AnalyticsEvent
import com.google.gson.annotations.SerializedName

class SendEventRequest(@field:SerializedName("payload") val payload: SendEventPayloadData) : BaseBridgeIntent(AnalyticsEvent.SEND_EVENT.value)
