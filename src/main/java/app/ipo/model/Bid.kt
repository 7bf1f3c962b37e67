/*
 * Gson-mapped bid: lots as Int, a cutoff flag, and a nullable price.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class Bid(
    @SerializedName("cutoff")
    val cutoff: Boolean,
    @SerializedName("id")
    val id: String,
    @SerializedName("lots")
    val lots: Int,
    @SerializedName("price")
    val price: Long?
)
