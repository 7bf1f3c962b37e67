package com.valdano.galvoza.db.dao

import androidx.room.Dao
import androidx.room.Query
import app.crm.TopicSyncState

/**
 * Data Access Object (DAO) for managing sync pointers of Bullhorn CRM topics.
 * Provides database operations for the `crm_bullhorn_topic_sync_pointers` table.
 * Inherits common database operations from [BaseDao].
 */
@Dao
abstract class CrmBullhornSyncPointerDao : BaseDao<TopicSyncState>() {

    /**
     * Deletes all sync pointer records from the database.
     */
    @Query("DELETE FROM crm_bullhorn_topic_sync_pointers")
    abstract fun clear()

    /**
     * Retrieves the sync pointer for a specific topic.
     *
     * @param topicId The unique ID of the topic
     * @return The [TopicSyncState] for the topic, or `null` if not found
     */
    @Query("SELECT * FROM crm_bullhorn_topic_sync_pointers WHERE topic_id = :topicId")
    abstract fun getSyncPointer(topicId: String): TopicSyncState?
}
