package report.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * date has no default, so every request must supply one.
 */
data class ReportRequest(@c_2("date") val date: Long)
