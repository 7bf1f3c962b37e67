package com.valdano.veldevia.calendar.network;

import java.util.List;

import qu0.d_2;

/**
 * Both methods return Object, so callers must cast the result themselves.
 */
public interface CalendarNetworkApi {
    Object fetchEvents(List list, d_2 continuation);

    Object fetchEventsFiltered(List list, d_2 continuation);
}
