package mapping

import app.calendar.model.CalendarDayEvents
import app.calendar.model.ZalriDexDayEvents
import calendar.CalendarData
import com.google.gson.Gson
import market.calendar.CalendarDay
import market.calendar.ExchangeCalendarDay

/**
 * Reads a stored calendar row back into its day: a market day keeps its exchange and segment.
 */
class CalendarMapper(private val gson: Gson) {
    fun map(calendarData: CalendarData): CalendarDay {
        val day = gson.fromJson(calendarData.data, CalendarDayEvents::class.java)
        return if (day is ZalriDexDayEvents) {
            ExchangeCalendarDay(day.forDay, day.exchange, day.segment, day.events)
        } else {
            CalendarDay(day.forDay, day.events)
        }
    }
}
