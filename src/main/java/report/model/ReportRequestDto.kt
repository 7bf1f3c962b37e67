package report.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * deliveryMode falls back to "DOWNLOAD"; from and to have no defaults and must be given.
 */
data class ReportRequestDto(
    @c_2("deliveryMode") val deliveryMode: String = "DOWNLOAD",
    @c_2("from") val from: Long,
    @c_2("to") val to: Long,
)
