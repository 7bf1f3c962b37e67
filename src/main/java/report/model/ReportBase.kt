package report.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * day defaults to 0 so subclasses can call the no-argument constructor.
 */
open class ReportBase(@c_2("day") val day: Long = 0)
