/*
 * Bridge intent carrying add-funds payload, tagged with the ADD_FUNDS analytics value.
 */
package ln0

import app.bridge.BaseBridgeIntent
import app.event.AnalyticsEvent
import com.google.gson.annotations.SerializedName

class AddFundsRequest(
    @SerializedName("payload")
    val payload: AddFundsPayloadData
) : BaseBridgeIntent(AnalyticsEvent.ADD_FUNDS.value)
