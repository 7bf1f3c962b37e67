package com.valdano.galvoza.db.dao

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TimeWindowDao {
    /**
     * Counts placements created at or after currentTime; Room re-emits whenever this table
     * changes.
     */
    @Query("SELECT COUNT(*) FROM notif_drawer_placement WHERE created_at_millies >= :currentTime")
    abstract fun getWindow(currentTime: Long): Flow<Int>
}
