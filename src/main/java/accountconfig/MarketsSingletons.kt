package accountconfig

import com.google.gson.annotations.SerializedName
import reports.model.DurationType
import reports.model.ReportType

/**
 * The report options from the accounts config: for each report, the periods it can be asked for
 * and the longest range in days (no limit when absent).
 */
data class MarketsSingletons(
    @SerializedName("reportDateList")
    val reports: List<ReportOption> = emptyList()
) {
    data class ReportOption(
        @SerializedName("reportType")
        val reportType: ReportType,
        @SerializedName("durationSelectorList")
        val durationSelectors: List<DurationType> = emptyList(),
        @SerializedName("allowedTimeIntervalInDays")
        val allowedTimeIntervalInDays: Int? = null
    )
}
