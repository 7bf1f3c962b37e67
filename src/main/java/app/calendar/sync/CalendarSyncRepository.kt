/*
 * Prunes stored calendar rows older than a week and inserts new ones through the DAO.
 * syncServerTime takes the server time, moves it to the start of that day, subtracts seven days
 * and deletes everything before that cutoff on the heavy-task context. saveEntities inserts on the
 * caller's thread.
 */
package app.calendar.sync

import app.calendar.CalendarDao
import calendar.CalendarData as CalendarEntity
import app.thread.TaskExecutor
import kotlinx.coroutines.withContext
import server.time.ServerTimeProvider
import util.date.DateFormatter

internal class CalendarSyncRepository(
    private val serverTime: ServerTimeProvider,
    private val calendarDao: CalendarDao
) : CalendarSyncer {

    private suspend fun getWeekAgoTime(): Long {
        val currentTime = serverTime.getServerTime()
        val startOfDayTime = DateFormatter.startOfDay(currentTime)
        // One week in milliseconds
        return startOfDayTime - 604800000L
    }

    override suspend fun syncServerTime() {
        withContext(TaskExecutor.heavyTaskContext) {
            val weekAgo = getWeekAgoTime()
            calendarDao.deleteBefore(weekAgo)
        }
    }

    override fun saveEntities(calendarEntities: List<CalendarEntity>) {
        calendarDao.insertAll(calendarEntities)
    }
}
