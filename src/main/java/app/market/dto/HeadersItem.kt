/*
 * Holds one header identifier, read from the JSON key headerId.
 */
package app.market.dto

import com.google.gson.annotations.SerializedName

data class HeadersItem(
    @SerializedName("headerId")
    val headerId: String,
)
