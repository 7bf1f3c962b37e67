package com.valdano.galvoza.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.crm.DropPlacement

/**
 * Data Access Object (DAO) for messages where opted-out or "dropped" due to additional constraints.
 * Provides database operations for the `drop_placements` table.
 * Inherits standard CRUD operations from [BaseDao].
 */
@Dao
abstract class DropPlacementDao : BaseDao<DropPlacement>() {

    /**
     * Checks whether a placement exists for the given message ID.
     *
     * @param messageId The ID of the message to check
     * @return `true` if a placement exists, `false` otherwise
     */
    @Query("SELECT EXISTS(SELECT 1 FROM drop_placements WHERE message_id = :messageId)")
    abstract fun hasPlacement(messageId: String): Boolean?


    /**
     * Marks a message as dropped by inserting a placement entry
     * with the current timestamp.
     *
     * @param messageId The ID of the message to mark as dropped
     */
    @Query("INSERT OR REPLACE INTO drop_placements (message_id, timestamp) VALUES (:messageId, strftime('%s', 'now') * 1000)")
    abstract fun markDropped(messageId: String)

    /**
     * Deletes all placements older than the given timestamp.
     *
     * @param currentTime Cutoff timestamp; placements with earlier timestamps will be removed
     * @return Number of rows deleted
     */
    @Query("DELETE FROM drop_placements WHERE timestamp < :currentTime")
    abstract fun deleteOlderThan(currentTime: Long): Int

    /**
     * Clears all placements from the table.
     */
    @Query("DELETE FROM drop_placements")
    abstract fun clear()

    /**
     * Deletes a single placement by message ID.
     *
     * @param messageId ID of the message whose placement should be removed
     */
    @Query("DELETE FROM drop_placements WHERE message_id = :messageId")
    abstract fun deleteByMessageId(messageId: String)

    /**
     * Deletes placements for multiple message IDs.
     *
     * @param msgList List of message IDs to delete placements for
     */
    open fun deleteByMessageIds(msgList: List<String>) {
        // Issues one DELETE per ID, so cost grows with the list, and an empty list runs no query.
        msgList.forEach { deleteByMessageId(it) }
    }

    /**
     * Replaces placements for a set of messages by deleting existing
     * placements and inserting new ones.
     *
     * @param msgIdList List of message IDs to replace placements for
     * @param placementsList List of new [DropPlacement]s
     */
    @Transaction
    open fun replaceForMessages(
        msgIdList: List<String>,
        placementsList: List<DropPlacement>
    ) {
        // Deletes first so that any ID in msgIdList with no entry in placementsList ends up with
        // no placement at all.
        deleteByMessageIds(msgIdList)
        // Skips the insert for an empty list. Because insertAll uses REPLACE, a new row also
        // overwrites any row with the same key, even one whose ID was not in msgIdList.
        if (placementsList.isNotEmpty()) insertAll(placementsList)
    }
}
