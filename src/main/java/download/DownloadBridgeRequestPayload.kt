/*
 * Download bridge intent tagged with the DOWNLOAD event value, whose Gson-mapped payload carries
 * the details.
 */
package download

import app.bridge.BaseBridgeIntent
import app.event.AnalyticsEvent
import com.google.gson.annotations.SerializedName

data class DownloadBridgeRequestPayload(
    @SerializedName("payload")
    val payload: DownloadPayloadData,
) : BaseBridgeIntent(AnalyticsEvent.DOWNLOAD.value)
