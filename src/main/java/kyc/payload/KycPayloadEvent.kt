/*
 * Bridge intent for the KYC analytics event, carrying KycPayloadData serialized under the
 * "payload" key.
 */
package kyc.payload

import app.bridge.BaseBridgeIntent
import app.event.AnalyticsEvent
import com.google.gson.annotations.SerializedName

internal class KycPayloadEvent(
        @SerializedName("payload")
        private val payload: KycPayloadData
):BaseBridgeIntent(AnalyticsEvent.KYC.value)
