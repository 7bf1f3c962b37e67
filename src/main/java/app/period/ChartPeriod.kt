package app.period

/**
 * Period options, each with a code and a display label.
 */
enum class ChartPeriod(val code: String, private val label: String) {
  ONE_YEAR("ONE_YEAR", "1Y Change");

  companion object {
    /**
     * Matches the code exactly, case-sensitive; null or an unknown code gives null.
     */
    fun fromValue(period: String?): ChartPeriod? = values().firstOrNull { it.code == period }
  }
}
