/*
 * Full order payload of the REGULAR type; each private field is pinned to a JSON key by
 * SerializedName, so renaming a property leaves the wire format unchanged.
 */
package grouping

import com.google.gson.annotations.SerializedName

/**
 * Quantities are Long and amo is a Boolean; the inherited type field is always REGULAR here.
 */
class RegularOrderRequest(
    @SerializedName("requestId") private val requestId: String,
    @SerializedName("orderType")
    private val orderType: String,
    @SerializedName("instrumentId") private val instrumentId: String,
    @SerializedName("transactionType")
    private val transactionType: String,
    @SerializedName("productType") private val productType: String,
    @SerializedName("priceType") private val priceType: String,
    @SerializedName("validity") private val validity: String,
    @SerializedName("quantity") private val quantity: Long,
    @SerializedName("disclosedQuantity")
    private val disclosedQuantity: Long,
    @SerializedName("amo") private val amo: Boolean
) : OrderRequest(type = GroupType.REGULAR)
