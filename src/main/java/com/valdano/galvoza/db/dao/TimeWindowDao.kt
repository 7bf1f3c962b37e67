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
    @Query("Select * from (Select * from message_dop_view where retry_till >= :currentTime GROUP BY CASE WHEN grouping_key <> '' THEN grouping_key ELSE message_id END HAVING MAX(deferred_till)) WHERE seen = '0' ORDER BY deferred_till DESC")
    abstract fun getWindow(currentTime: Long): Flow<List<DropMessageView>>
}
