/*
 * Open Gson base model carrying the "day" field, which defaults to 0.
 */
package report.model

import com.google.gson.annotations.SerializedName

open class ReportBase(@SerializedName("day") val day: Long = 0)
