/*
 * Gson model for a duration, read by Ep.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so either key may be absent.
 */
data class Duration(
    @SerializedName("durationType")
    val durationType: String?,
    @SerializedName("start")
    val start: String?
)
