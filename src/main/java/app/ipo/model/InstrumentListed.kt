/*
 * Gson model for an issue that has already listed.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * Issue and listing prices are whole Long numbers, and listedPrice may be null. Subscription is a
 * single Float here, not the Subscription object used elsewhere.
 */
data class InstrumentListed(
    @SerializedName("issuePrice")
    val issuePrice: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("listedPrice")
    val listedPrice: Long?,
    @SerializedName("listingDate")
    val listingDate: Long,
    @SerializedName("ppRefId")
    val ppRefId: String,
    @SerializedName("references")
    val references: List<Reference>,
    @SerializedName("subscription")
    val subscription: Float
)
