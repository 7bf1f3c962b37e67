package report.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults give "" and an empty list when omitted, but either may still be null.
 */
data class ReportsData(
    @c_2("reportType") val reportType: String? = "",
    @c_2("dates") val dates: List<ReportBase>? = listOf()
)
