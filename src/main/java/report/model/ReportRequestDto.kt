/*
 * Gson request body for a from–to range, with deliveryMode defaulting to "DOWNLOAD" when
 * constructed in Kotlin.
 */
package report.model

import com.google.gson.annotations.SerializedName

data class ReportRequestDto(
    @SerializedName("deliveryMode") val deliveryMode: String = "DOWNLOAD",
    @SerializedName("from") val from: Long,
    @SerializedName("to") val to: Long,
)
