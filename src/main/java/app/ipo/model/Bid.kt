package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * price is nullable, so code reading a Bid must handle one without a price.
 */
data class Bid(
    @c_2("cutoff")
    val cutoff: Boolean,
    @c_2("id")
    val id: String,
    @c_2("lots")
    val lots: Int,
    @c_2("price")
    val price: Long?
)
