/*
 * Gson model listing a report type and its ReportBase dates, both nullable, so JSON nulls can
 * still override the empty defaults.
 */
package report.model

import com.google.gson.annotations.SerializedName

data class ReportsData(
    @SerializedName("reportType") val reportType: String? = "",
    @SerializedName("dates") val dates: List<ReportBase>? = listOf()
)
