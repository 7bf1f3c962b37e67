package calendarrequest

import app.calendar2.CalendarRequest
import com.google.gson.annotations.SerializedName

/**
 * The body of the calendar service call: the calendars wanted.
 */
class CalendarEventsRequest(@SerializedName("calendars") val calendars: List<CalendarRequest>)
