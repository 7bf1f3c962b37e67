/*
 * Gson request body carrying a single "date" value as a Long.
 */
package report.model

import com.google.gson.annotations.SerializedName

data class ReportRequest(@SerializedName("date") val date: Long)
