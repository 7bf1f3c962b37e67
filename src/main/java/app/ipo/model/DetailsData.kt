/*
 * Gson response models for one issue's full details, keyed by ppRefId like the other instrument
 * models. Each property takes its value from the JSON key in its @SerializedName, so a property
 * can be renamed freely, but changing the annotation text changes which key is read.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * Nullable properties are the sections a response may leave out. Status and timeline read the keys
 * eventStatus and eventTimeline, the same keys InstrumentActive uses.
 */
data class DetailsData(
    @SerializedName("eventStatus")
    val status: String,
    @SerializedName("applications")
    val applications: List<Application2>?,
    @SerializedName("categories")
    val categories: List<Category>,
    @SerializedName("companyDetails")
    val companyDetails: CompanyDetailsData,
    @SerializedName("instrumentId")
    val instrumentId: String?,
    @SerializedName("investmentDetails")
    val investmentDetails: InvestmentDetails,
    @SerializedName("news")
    val news: List<News>?,
    @SerializedName("ppRefId")
    val ppRefId: String,
    @SerializedName("sme")
    val sme: Boolean,
    @SerializedName("subscription")
    val subscription: Subscription?,
    @SerializedName("eventTimeline")
    val timeline: List<TimelineItem>,
    @SerializedName("objectives")
    val objectives: List<Objective>?,
    @SerializedName("swotAnalysis")
    val swotAnalysis: SwotAnalysis?,
    @SerializedName("highlights")
    val highlights: List<Highlight>?,
    @SerializedName("eventType")
    val eventType: String?
)
