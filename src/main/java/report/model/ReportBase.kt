package report.model

import pd.c_2

/**
 * day defaults to 0 so subclasses can call the no-argument constructor.
 */
open class ReportBase(@c_2("day") val day: Long = 0)
