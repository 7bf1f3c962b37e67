/*
 * Gson model for an issue in the active list. It reuses InvestmentDetails, TimelineItem and
 * Subscription with DetailsData.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * Only subscription is nullable here. The application field reads the singular key application as
 * one ApplicationActive, while DetailsData reads applications as a list.
 */
data class InstrumentActive(
    @SerializedName("name")
    val name: String,
    @SerializedName("ppRefId")
    val ppRefId: String,
    @SerializedName("instrumentId")
    val instrumentId: String,
    @SerializedName("eventStatus")
    val status: String,
    @SerializedName("eventType")
    val eventType: String,
    @SerializedName("investmentDetails")
    val investmentDetails: InvestmentDetails,
    @SerializedName("eventTimeline")
    val timeline: List<TimelineItem>,
    @SerializedName("subscription")
    val subscription: Subscription?,
    @SerializedName("application")
    val application: ApplicationActive
)
