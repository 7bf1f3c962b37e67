package app.market.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds only headerId, a non-null String with no default.
 */
data class HeadersItem(
    @c_2("headerId")
    val headerId: String,
)
