package ipo2

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields are nullable and carry c_2 keys matching their own names.
 */
data class Element(
    @c_2("from") val from: Long?,
    @c_2("limit") val limit: Int?,
    @c_2("type") val type: String?
)
