/*
 * Models an application record as Gson reads it from JSON, each property bound to the key named in
 * its @SerializedName. Unlike the financial models, every property is declared non-null, and
 * nested Allotment, Category, Bid, TimelineDetails and TimelineItem values are deserialized
 * recursively by the same Gson call.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * Time fields such as bidOpenTime and mandateExpiry are Long and lotSize is Int, so a JSON number
 * outside those ranges makes Gson fail to parse.
 */
data class Application2(
    @SerializedName("allotment")
    val allotment: Allotment,

    @SerializedName("ppRefId")
    val ppRefId: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("applicationNumber")
    val applicationNumber: String,

    @SerializedName("bidCloseTime")
    val bidCloseTime: Long,

    @SerializedName("bidOpenTime")
    val bidOpenTime: Long,

    @SerializedName("bids")
    val bids: List<Bid>,

    @SerializedName("blockedAmount")
    val blockedAmount: Long,

    @SerializedName("category")
    val category: Category,

    @SerializedName("createdAt")
    val createdAt: Long,

    @SerializedName("mandateExpiry")
    val mandateExpiry: Long,

    @SerializedName("paymentStatus")
    val paymentStatus: String,

    @SerializedName("status")
    val status: String,

    @SerializedName("timeline")
    val timeline: List<TimelineDetails>,

    @SerializedName("updatedAt")
    val updatedAt: Long,

    @SerializedName("upiId")
    val upiId: String,

    @SerializedName("lotSize")
    val lotSize: Int,

    @SerializedName("eventTimeline")
    val eventTimeline: List<TimelineItem>,

) {
    /**
     * Hand-written to print the label Application rather than Application2; lists and nested
     * objects print through their own toString. New constructor properties must be added here by
     * hand.
     */
    override fun toString(): String =
        "Application(allotment=$allotment, ppRefId=$ppRefId, name=$name, applicationNumber=$applicationNumber, " +
            "bidCloseTime=$bidCloseTime, bidOpenTime=$bidOpenTime, bids=$bids, blockedAmount=$blockedAmount, " +
            "category=$category, createdAt=$createdAt, mandateExpiry=$mandateExpiry, paymentStatus=$paymentStatus, " +
            "status=$status, timeline=$timeline, updatedAt=$updatedAt, upiId=$upiId, lotSize=$lotSize, " +
            "eventTimeline=$eventTimeline)"
}
