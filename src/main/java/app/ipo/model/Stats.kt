package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * total is a Double and updatedAt a Long. details is non-null, though it may be empty.
 */
data class Stats(
    @c_2("updatedAt")
    val updatedAt: Long,
    @c_2("total")
    val total: Double,
    @c_2("details")
    val details: List<Detail>
)
