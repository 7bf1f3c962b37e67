/*
 * Holds one report's date settings as read by Gson and keeps the raw strings private, converting
 * them on demand.
 */
package accountconfig

import com.google.gson.annotations.SerializedName
import reports.model.DurationType as DurationSelector
import reports.model.ReportType

data class ReportDateItem(
    @SerializedName(value = "reportType")
    private val rawReportType: String,

    @SerializedName(value = "allowedTimeIntervalInDays")
    val allowedTimeIntervalInDays: Int?,

    @SerializedName(value = "durationSelectorList")
    private val rawDurationSelectorList: List<String>

) {

    fun getReportType() = ReportType.parse(rawReportType)

    /**
     * Parses on every call and keeps the order, so three raw strings yield three selectors in the
     * same sequence.
     */
    fun getDurationSelectors() = rawDurationSelectorList.map { DurationSelector.parse(it) }
}
