/*
 * Payload of an inbox message as mapped by Gson: the placements to show it in, an optional Rule
 * constraint, campaign and UTM tracking strings, sync sections, and audience include and exclude
 * lists.
 */
package app.inbox.model

import app.rule.Rule
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and all but placements default to null, so readers must handle null
 * lists as well as empty ones.
 */
data class MessageData(
    @SerializedName("placements")
    val placements: List<Placement>?,
    @SerializedName("messageConstraint")
    val messageConstraint: Rule? = null,
    @SerializedName("campaignId")
    val campaignId: String? = null,
    @SerializedName("utm_source")
    val utmSource: String? = null,
    @SerializedName("utm_medium")
    val utmMedium: String? = null,
    @SerializedName("utm_campaign")
    val utmCampaign: String? = null,
    @SerializedName("syncSections")
    val syncSections: List<SyncData>? = null,
    @SerializedName("communicationIntent")
    val communicationIntentType : String? = null,
    @SerializedName("audienceIncludes")
    val audienceIncludes: List<String>? = null,
    @SerializedName("audienceExcludes")
    val audienceExcludes: List<String>? = null
)
