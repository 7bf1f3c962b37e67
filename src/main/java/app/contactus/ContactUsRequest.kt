/*
 * Bridge intent that carries a contact-us payload, tagged with the CONTACT_US analytics event
 * value.
 */
package app.contactus

import app.bridge.BaseBridgeIntent
import app.event.AnalyticsEvent
import com.google.gson.annotations.SerializedName as JsonFieldName

internal class ContactUsRequest(
    @JsonFieldName("payload")
    val payload: ContactUsPayloadData
) : BaseBridgeIntent(AnalyticsEvent.CONTACT_US.value)
