/*
 * Base Gson model for one day's calendar events. Each subclass fixes the calendar type and defines
 * its own cache key.
 */
package app.calendar.model

import market.calendar.CalendarEvent
import market.calendar.CalendarType
import com.google.gson.annotations.SerializedName

abstract class CalendarDayEvents(
    calendarType: CalendarType,
    @SerializedName("forDay")
    val forDay: Long,
    @SerializedName("events")
    val events: List<CalendarEvent>
) {
    /**
     * Stored as the type's raw value; getCalendarType converts it back and may return null.
     */
    @SerializedName("calendarType")
    private val calendarType = calendarType.value

    fun getCalendarType() = CalendarType.fromType(calendarType)

    abstract fun cacheKey(): Int
}
