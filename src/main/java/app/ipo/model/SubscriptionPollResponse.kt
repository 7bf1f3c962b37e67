/*
 * Gson model for a subscription poll result, tying a Subscription to its ppRefId.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * Here subscription is non-null, unlike in DetailsData and InstrumentActive.
 */
data class SubscriptionPollResponse(
    @SerializedName("ppRefId")
    val ppRefId: String,
    @SerializedName("subscription")
    val subscription: Subscription
)
