package app.market.dto

import com.google.gson.annotations.SerializedName

/**
 * The percent-change range of one advance/decline bucket.
 */
data class Limits(
    @SerializedName("lower")
    val lower: Int,

    @SerializedName("upper")
    val upper: Int,
)
