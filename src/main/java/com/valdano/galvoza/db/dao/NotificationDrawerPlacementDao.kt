package com.valdano.galvoza.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.sqlite.db.SimpleSQLiteQuery
import app.crm.DrawerNotifsWithGroupingKey
import app.crm.NotificationDrawerPlacement

/**
 * DAO for managing notification drawer placements in the local database.
 */
@Dao
abstract class NotificationDrawerPlacementDao : BaseDao<NotificationDrawerPlacement>() {

    /**
     * Retrieves all notification drawer placements, each with its CRM message.
     */
    @Query("SELECT * FROM notif_drawer_placement")
    abstract fun getAll(): List<DrawerNotifsWithGroupingKey>

    /**
     * Deletes all notification drawer placements.
     */
    @Query("DELETE FROM notif_drawer_placement")
    abstract fun clear()

    /**
     * Retrieves the current state of a notification for the given message ID.
     */
    @Query("SELECT state FROM notif_drawer_placement WHERE message_id = :msgId")
    abstract fun getStateByMessageId(msgId: String): String?

    /**
     * Updates the state and timestamp for a notification by its message ID.
     */
    @Query("UPDATE notif_drawer_placement SET state = :state, timestamp = :timestamp WHERE message_id = :messageId")
    abstract fun updateStateAt(messageId: String, state: String, timestamp: Long)

    /**
     * Updates the state of a notification by its key.
     */
    @Query("UPDATE notif_drawer_placement SET state = :state WHERE notification_key = :key")
    abstract fun updateStateByKey(key: String, state: String)

    /**
     * Updates the state of a notification using its primary key.
     */
    @Query("UPDATE notif_drawer_placement SET state = :state WHERE id = :id")
    abstract fun updateStateById(id: String, state: String)

    /**
     * Deletes notification drawer placements older than the given timestamp.
     */
    @Query("DELETE FROM notif_drawer_placement WHERE timestamp < :currentTime")
    abstract fun deleteOlderThan(currentTime: Long): Int

    /**
     * Updates the state for multiple notifications by their message IDs.
     *
     * @param messageIds List of message IDs to update
     * @param state The new state to set
     */
    fun updateStateForMessages(messageIds: List<String>, state: String) {
        // State and IDs are passed as bound arguments
        val placeholders = messageIds.joinToString(",") { "?" }
        // Binds one "?" per ID, with state as the first argument. For example, three IDs give IN
        // (?,?,?) and four arguments. A very long list can exceed SQLite's host parameter limit.
        val query = SimpleSQLiteQuery(
            "UPDATE notif_drawer_placement SET state = ? WHERE message_id IN ($placeholders)",
            arrayOf<Any?>(state).plus(elements = messageIds)
        )
        // The affected-row count is discarded, and IDs with no matching row are ignored.
        executeRawUpdate(query)
    }

    /**
     * Inserts the placement; if the insert reports no row ID,
     * the placement is deleted instead.
     *
     * @param placement The placement to insert
     */
    open fun insertIfMissing(placement: NotificationDrawerPlacement) {
        // With REPLACE, an existing row with a conflicting key is removed before the insert, so an
        // existing placement is overwritten rather than kept.
        val insertedId = insertOrReplace(placement)
        // A non-positive row ID means nothing was inserted
        if (insertedId <= 0) {
            // Runs only when the returned row ID is zero or negative. Room's delete matches the
            // placement by its primary key.
            delete(placement)
        }
    }
}
