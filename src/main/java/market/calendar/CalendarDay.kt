/*
 * Holds one day's events; its date has no getter.
 */
package market.calendar

open class CalendarDay(private val date: Long, private val events: List<CalendarEvent>) {
  fun getEvents(): List<CalendarEvent> {
    return events
  }
}
