/*
 * Gson model for a document URL, extending ReportBase so it also carries day.
 */
package report.model

import com.google.gson.annotations.SerializedName

data class ReportDoc(@SerializedName("url") val url: String) : ReportBase()
