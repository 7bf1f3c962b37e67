package calendar

import app.thread.TaskExecutor
import calendarsync.CalendarSyncRepository
import kotlinx.coroutines.launch
import session.SessionHelper

/**
 * Starts the market-calendar sync when the app starts: on the IO scope, and only while the session
 * is valid, as the scheduled CalendarWorker does.
 */
class CalendarAppInitializer(
    private val sessionHelper: SessionHelper,
    private val calendarRepository: CalendarSyncRepository,
) {
    fun initialize() {
        TaskExecutor.ioScope.launch {
            if (sessionHelper.shouldSync()) calendarRepository.sync()
        }
    }
}
