/*
 * Gson-mapped application request that carries category, sub-category, an optional UPI id, the
 * list of Bid entries and an optional application number.
 */
package app.ipo2

import com.google.gson.annotations.SerializedName

class BidApplicationRequest(
    @SerializedName("category") private val category: String,
    @SerializedName("subCategory") private val subCategory: String,
    @SerializedName("upiId") private val upiId: String?,
    @SerializedName("bids") private val bids: List<Bid>,
    @SerializedName("applicationNumber") private val applicationNumber: String?
)
