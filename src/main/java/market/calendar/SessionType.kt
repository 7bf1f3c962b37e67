/*
 * Lists the session kinds a CalendarEvent can carry, each with its string form.
 */
package market.calendar

enum class SessionType(val value: String) {
  BUSINESS("BUSINESS"),
  NON_BUSINESS("NON_BUSINESS"),
  PRE_MARKET("PRE_MARKET"),
  POST_MARKET("POST_MARKET"),
  REGULAR_MARKET("REGULAR_MARKET"),
  BLACKOUT("BLACKOUT"),
  AMO("AMO");

  companion object {
    /**
     * Case-sensitive lookup by string; unknown values return null.
     */
    fun fromType(type: String): SessionType? {
      for (eventType in SessionType.values()) {
        if (eventType.value == type) {
          return eventType
        }
      }
      return null
    }
  }
}
