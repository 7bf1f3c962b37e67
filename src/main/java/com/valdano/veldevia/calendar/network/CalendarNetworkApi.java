package com.valdano.veldevia.calendar.network;

import java.util.List;

import app.calendar.model.CalendarDayEvents;
import app.calendar2.CalendarRequest;
import com.valdano.veldevia.core.network.response.BaseResponse;
import kotlin.coroutines.Continuation;

/**
 * The calendar service: both calls are suspending (Kotlin sees the Continuation form as suspend
 * functions) and answer the days of the requested calendars.
 */
public interface CalendarNetworkApi {
    Object fetchEvents(List<? extends CalendarRequest> list, Continuation<? super BaseResponse.Outcome<List<CalendarDayEvents>>> continuation);

    Object fetchEventsFiltered(List<? extends CalendarRequest> list, Continuation<? super BaseResponse.Outcome<List<CalendarDayEvents>>> continuation);
}
