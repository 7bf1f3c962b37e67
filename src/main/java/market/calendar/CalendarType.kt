/*
 * Names the three calendar kinds, each with its string value.
 */
package market.calendar

enum class CalendarType(val value: String) {
  MARKET_CALENDAR("MARKET_CALENDAR"),
  FUNDS_CALENDAR("FUNDS_CALENDAR"),
  WITHDRAWAL_CALENDAR("WITHDRAWAL_CALENDAR");

  companion object {
    /**
     * Exact, case-sensitive match; any other string returns null.
     */
    fun fromType(type: String): CalendarType? {
      for (calendarType in CalendarType.values()) {
        if (calendarType.value == type) {
          return calendarType
        }
      }
      return null
    }
  }
}
