/*
 * Holds one labelled display value, its color role and an optional duration title.
 */
package app.callavo

data class BalanceSheetLatestDurationVM(val displayTitle: String, val displayValue: String, val color: ColorRole, val durationTitle:String?=null)
