package app.market.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * records is an Int count and updatedAt a Long; neither has a default.
 */
data class Meta(
    @c_2("records")
    val records: Int,
    @c_2("updatedAt")
    val updatedAt: Long,


)
