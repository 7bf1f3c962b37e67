/*
 * Gson model pairing an optional Duration with an optional numeric value.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * The value is a Float, so it may lose precision for large numbers.
 */
data class Ep(
    @SerializedName("duration")
    val duration: Duration?,
    @SerializedName("value")
    val value: Float?
)
