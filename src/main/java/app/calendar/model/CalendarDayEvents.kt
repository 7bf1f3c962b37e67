package app.calendar.model

import market.calendar.CalendarEvent
import market.calendar.CalendarType
import com.google.gson.annotations.SerializedName as c_2

abstract class CalendarDayEvents(
    calendarType: CalendarType,
    @c_2("forDay")
    val forDay: Long,
    @c_2("events")
    val events: List<CalendarEvent>
) {
    /**
     * Keeps the raw value; getCalendarType maps it back and may return null.
     */
    @c_2("calendarType")
    private val calendarType = calendarType.value

    fun getCalendarType() = CalendarType.fromType(calendarType)

    abstract fun cacheKey(): Int
}
