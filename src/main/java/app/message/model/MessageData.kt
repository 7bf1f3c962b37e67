/*
 * Message payload: placements, campaignId and syncSections are nullable, while the three utm
 * fields are non-null and map to snake_case keys.
 */
package app.message.model

import app.inbox.model.SyncData
import com.google.gson.annotations.SerializedName

data class MessageData(
  @SerializedName("placements") val placements: List<Placement>?,
  @SerializedName("campaignId") val campaignId: String?,
  @SerializedName("utm_source") val utmSource: String,
  @SerializedName("utm_medium") val utmMedium: String,
  @SerializedName("utm_campaign") val utmCampaign: String,
  @SerializedName("syncSections") val syncSections: List<SyncData>?
)
