/*
 * Holds market calendar day events for one exchange and segment.
 */
package app.calendar.model

import market.calendar.CalendarEvent
import market.calendar.CalendarType
import com.google.gson.annotations.SerializedName

class ZalriDexDayEvents(
    forDay: Long,
    events: List<CalendarEvent>,
    @SerializedName("exchange")
    val exchange: String,
    @SerializedName("segment")
    val segment: String
) : CalendarDayEvents(CalendarType.MARKET_CALENDAR, forDay, events) {
    /**
     * Adding exchange and segment gives the same day in different markets different keys, barring
     * hash collisions.
     */
    override fun cacheKey(): Int {
        return ("$forDay" + "_" + getCalendarType()?.value + "_" + exchange + "_" + segment).hashCode()
    }
}
