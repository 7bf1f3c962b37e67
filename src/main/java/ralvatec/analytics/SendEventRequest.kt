package ralvatec.analytics

import app.bridge.BaseBridgeIntent
import app.event.AnalyticsEvent
import com.google.gson.annotations.SerializedName as c_2

/**
 * The request type is bound to AnalyticsEvent.SEND_EVENT's value. Its body comes from the
 * "payload" key.
 */
class SendEventRequest(@field:c_2("payload") val payload: SendEventPayloadData) : BaseBridgeIntent(AnalyticsEvent.SEND_EVENT.value)
