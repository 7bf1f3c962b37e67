/*
 * Gson response pairing a report type string with its ReportDoc document.
 */
package report.model

import com.google.gson.annotations.SerializedName

data class ReportResponse(
    @SerializedName("reportType") val reportType: String,
    @SerializedName("document") val document: ReportDoc
)
