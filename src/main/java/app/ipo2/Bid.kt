/*
 * Gson-mapped bid with lots, an optional price, a cutoff flag and an optional id.
 */
package app.ipo2

import com.google.gson.annotations.SerializedName

class Bid(
    @SerializedName("lots") private val lots: Int,
    @SerializedName("price") private val price: Long?,
    @SerializedName("cutoff") private val cutoff: Boolean,
    @SerializedName("id") private val id: String?
)
