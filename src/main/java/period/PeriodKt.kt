/*
 * Gives each period's type name, the same value as its SerializedName.
 */
package period

fun Period.toTypeName(): String {
  return when (this) {
    Period.TODAY -> "TODAY"
    Period.WEEK -> "WEEK"
    Period.MONTH -> "MONTH"
    Period.YEAR_TO_DATE -> "YEAR"
  }
}
