/*
 * Record count and last update value, both read from JSON.
 */
package app.market.dto

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("records")
    val records: Int,
    @SerializedName("updatedAt")
    val updatedAt: Long,


)
