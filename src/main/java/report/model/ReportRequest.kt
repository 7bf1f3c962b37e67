package report.model

import pd.c_2

/**
 * date has no default, so every request must supply one.
 */
data class ReportRequest(@c_2("date") val date: Long)
