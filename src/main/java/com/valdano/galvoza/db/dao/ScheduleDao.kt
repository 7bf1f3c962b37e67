package com.valdano.galvoza.db.dao

import androidx.room.Dao
import androidx.room.Query
import app.notification.view.NotifInboxMessageView as Schedule
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object (DAO) for schedules.
 * Provides database operations for the `schedules` table.
 */
@Dao
abstract class ScheduleDao {

    /**
     * Observes all schedules containing the given timestamp within their start and end range.
     *
     * @param timestamp The timestamp to check
     * @return A Flow emitting all matching schedules
     */
    @Query(
        """
        SELECT * FROM schedules
        WHERE :timestamp >= start_time
          AND :timestamp <= end_time
    """
    )
    /**
     * Both bounds are inclusive, so a schedule whose end_time equals timestamp still matches. The
     * Flow re-emits on table changes, not as time passes.
     */
    abstract fun getAtTimestamp(timestamp: Long): Flow<List<Schedule>>

    /**
     * Observes active schedules at a specific timestamp.
     *
     * @param currentTime The timestamp to check (typically current time)
     * @return A Flow emitting all schedules active at the given time
     */
    @Query(
        """
        SELECT * FROM schedules
        WHERE :currentTime >= start_time
          AND :currentTime <= end_time
    """
    )
    /**
     * Same query as getAtTimestamp. currentTime is fixed at the call, so the result never moves on
     * to later schedules by itself.
     */
    abstract fun getAtCurrentTime(currentTime: Long): Flow<List<Schedule>>
}
