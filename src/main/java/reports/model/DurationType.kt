package reports.model

import resources.R

/**
 * The periods a report can be asked for; label takes labelArg (the number of days).
 */
enum class DurationType(val label: Int, val labelArg: Int, val days: Int) {
    PREVIOUS_DAY(R.string.report_duration_previous_day, 1, 1),
    LAST_7_DAY(R.string.report_duration_last_days, 7, 7),
    LAST_30_DAYS(R.string.report_duration_last_days, 30, 30),
    DATE_RANGE(R.string.report_duration_date_range, 0, 0),
    UNKNOWN(R.string.report_duration_date_range, 0, 0);

    companion object {
        /** The duration with this name, else UNKNOWN. */
        fun fromValue(value: String): DurationType = entries.firstOrNull { it.name == value } ?: UNKNOWN

        /** As [fromValue], under the name the accounts config's report items call. */
        fun parse(value: String): DurationType = fromValue(value)
    }
}
