/*
 * A calendar day tied to one exchange and segment, passing its date and events to CalendarDay.
 */
package market.calendar

class ExchangeCalendarDay(
  date: Long,
  private val exchange: String,
  private val segment: String,
  events: List<CalendarEvent>
) : CalendarDay(date, events) {

  fun getExchange(): String {
    return exchange
  }

  fun getSegment(): String {
    return segment
  }

}
