/*
 * Report event payload holding the title, timestamp, source, description, url and report type, all
 * as nullable strings; the timestamp stays text and is not parsed.
 */
package app.welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoReportEventData(
    @SerializedName("title")
    val title: String?,
    @SerializedName("timestamp")
    val timestamp: String?,
    @SerializedName("source")
    val source: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("reportType")
    val reportType: String?
) : WelneVoEvent()
