package report.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * equals and hashCode compare url only; the inherited day is not part of them.
 */
data class ReportDoc(@c_2("url") val url: String) : ReportBase()
