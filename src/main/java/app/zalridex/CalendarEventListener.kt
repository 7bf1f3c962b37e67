package app.zalridex

import app.calendar.model.CalendarDayEvents

/** Receives the calendar days a calendar fetch returned. */
interface CalendarEventListener {
    fun onCalendarEvents(calendarEventResponses: List<CalendarDayEvents>)
}
