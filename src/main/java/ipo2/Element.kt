package ipo2

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable and carry SerializedName keys matching their own names.
 */
data class Element(
    @SerializedName("from") val from: Long?,
    @SerializedName("limit") val limit: Int?,
    @SerializedName("type") val type: String?
)
