/*
 * Turns the stored calendar rows of one calendar type into calendar days, and serves them either
 * as one-time lists or as flows. Mapped days are kept in a compute cache that each subclass
 * supplies. Rows from the DAO flows pass through small collector wrappers, and each emitted list
 * of rows becomes a list of days through loadDay. Those day flows can in turn be flattened into
 * the events of a single session type. Each of these flows is cold, so no work happens until
 * something collects it.
 */
package calendar.cache

import mapping.CalendarMapper
import app.calendar.CalendarDao
import calendar.CalendarData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import market.calendar.CalendarDay
import market.calendar.CalendarEvent
import market.calendar.CalendarType
import market.calendar.SessionType

/**
 * The calendar type fixes which DAO rows every method reads; a subclass chooses the type and does
 * not pass it in from outside.
 */
abstract class AbstractCalendarCache(
    private val calendarType: CalendarType,
    val calendarDao: CalendarDao,
    private val mapper: CalendarMapper
) {

    /**
     * loadDay reads this on every mapping, so mapped days last across all calls and flows of one
     * instance.
     */
    abstract val cache: CalendarComputeCache

    open fun observeCalendar(): Flow<List<CalendarData>> =
        calendarDao.observeByType(calendarType.value)

    open fun observeCalendarAt(date: Long): Flow<List<CalendarData>> =
        calendarDao.observeByTypeAndDate(calendarType.value, date)

    open suspend fun fetchDates(date: Long): List<CalendarData> =
        calendarDao.getByTypeAndDate(calendarType.value, date)

    /**
     * Days come through loadDay, so a row whose code was already mapped reuses that earlier day.
     */
    open suspend fun loadDays(date: Long): List<CalendarDay> =
        fetchDates(date).mapNotNull(::loadDay)

    /**
     * Each upstream emission of rows gives exactly one emission of days, and an empty list of rows
     * gives an empty list of days.
     */
    open fun observeDays(): Flow<List<CalendarDay>> =
        CalendarDayFlow(observeCalendar(), this)

    open fun observeDaysAt(date: Long): Flow<List<CalendarDay>> =
        CalendarEntryFlow(observeCalendarAt(date), this)

    /**
     * The events of every day in one emission are joined in day order and then filtered to
     * eventType; a day with no matching event adds nothing.
     */
    open fun observeEvents(eventType: SessionType): Flow<List<CalendarEvent>> =
        EventTypeFlow(observeDays(), eventType)

    open fun observeEventsAt(date: Long, eventType: SessionType): Flow<List<CalendarEvent>> =
        EventTypeFilteredFlow(observeDaysAt(date), eventType)

    // Mapped days are cached by their code so each entry is mapped only once.
    private fun loadDay(calendarData: CalendarData): CalendarDay? {
        // The cache is keyed only by code and never evicts, so a later row with the same code but
        // different content still returns the day mapped first.
        return cache.getOrCreate(calendarData.code) {
            mapper.map(calendarData)
        }
    }

    private class CalendarDayFlow(
        private val upstream: Flow<List<CalendarData>>,
        private val owner: AbstractCalendarCache
    ) : Flow<List<CalendarDay>> {
        /**
         * Collecting this flow subscribes to the DAO flow again, so every collector gets its own
         * upstream subscription.
         */
        override suspend fun collect(collector: FlowCollector<List<CalendarDay>>) {
            upstream.collect(CalendarDayCollector(collector, owner))
        }

        private class CalendarDayCollector(
            private val collector: FlowCollector<List<CalendarDay>>,
            private val owner: AbstractCalendarCache
        ) : FlowCollector<List<CalendarData>> {
            override suspend fun emit(value: List<CalendarData>) {
                collector.emit(value.mapNotNull { owner.loadDay(it) })
            }
        }
    }

    /**
     * Does the same mapping as CalendarDayFlow, but for the flow limited to one date.
     */
    private class CalendarEntryFlow(
        private val upstream: Flow<List<CalendarData>>,
        private val owner: AbstractCalendarCache
    ) : Flow<List<CalendarDay>> {
        override suspend fun collect(collector: FlowCollector<List<CalendarDay>>) {
            upstream.collect(CalendarEntryCollector(collector, owner))
        }

        private class CalendarEntryCollector(
            private val collector: FlowCollector<List<CalendarDay>>,
            private val owner: AbstractCalendarCache
        ) : FlowCollector<List<CalendarData>> {
            override suspend fun emit(value: List<CalendarData>) {
                collector.emit(value.mapNotNull { owner.loadDay(it) })
            }
        }
    }

    private class EventTypeFlow(
        private val upstream: Flow<List<CalendarDay>>,
        private val eventType: SessionType
    ) : Flow<List<CalendarEvent>> {
        override suspend fun collect(collector: FlowCollector<List<CalendarEvent>>) {
            upstream.collect(EventTypeCollector(collector, eventType))
        }

        private class EventTypeCollector(
            private val collector: FlowCollector<List<CalendarEvent>>,
            private val eventType: SessionType
        ) : FlowCollector<List<CalendarDay>> {
            /**
             * If day A has two matching events and day B has one, the emitted list has three
             * events, with A's two first.
             */
            override suspend fun emit(value: List<CalendarDay>) {
                val events = value.flatMap { day ->
                    day.getEvents().filter { it.getEventType() == eventType }
                }
                collector.emit(events)
            }
        }
    }

    /**
     * Does the same filtering as EventTypeFlow, but over the day flow limited to one date.
     */
    private class EventTypeFilteredFlow(
        private val upstream: Flow<List<CalendarDay>>,
        private val eventType: SessionType
    ) : Flow<List<CalendarEvent>> {
        override suspend fun collect(collector: FlowCollector<List<CalendarEvent>>) {
            upstream.collect(EventTypeFilteredCollector(collector, eventType))
        }

        private class EventTypeFilteredCollector(
            private val collector: FlowCollector<List<CalendarEvent>>,
            private val eventType: SessionType
        ) : FlowCollector<List<CalendarDay>> {
            override suspend fun emit(value: List<CalendarDay>) {
                val events = value.flatMap { day ->
                    day.getEvents().filter { it.getEventType() == eventType }
                }
                collector.emit(events)
            }
        }
    }
}
