package report.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are non-null without defaults, so a response always carries both.
 */
data class ReportResponse(
    @c_2("reportType") val reportType: String,
    @c_2("document") val document: ReportDoc
)
