/*
 * Declares the calendar-row store: a bulk insert, two Flow observers, three suspend-style lookups
 * that take a Kotlin Continuation and return Object, and a delete of rows dated before a cutoff.
 */
package app.calendar;

import calendar.CalendarData;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface CalendarDao {

    void insertAll(List<CalendarData> list);

    Flow<List<CalendarData>> observeByType(String calendarType);

    Flow<List<CalendarData>> observeByTypeAndDate(String calendarType, long date);

    Object getLatestByType(String calendarType, Continuation<? super List<CalendarData>> continuation);

    Object getByTypeAndDate(String calendarType, long date, Continuation<? super List<CalendarData>> continuation);

    void deleteBefore(long date);

    Object getSecondLatestByType(String calendarType, Continuation<? super List<CalendarData>> continuation);
}
