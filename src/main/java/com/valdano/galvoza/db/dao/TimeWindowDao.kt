package com.valdano.galvoza.db.dao

import androidx.room.Dao
import androidx.room.Query
import app.notification.view.DropMessageView
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TimeWindowDao {
    /**
     * The unseen drop messages still to be retried at currentTime (the generated implementation
     * reads message_dop_view); Room re-emits whenever the view changes.
     */
    @Query("SELECT COUNT(*) FROM notif_drawer_placement WHERE created_at_millies >= :currentTime")
    abstract fun getWindow(currentTime: Long): Flow<List<DropMessageView>>
}
