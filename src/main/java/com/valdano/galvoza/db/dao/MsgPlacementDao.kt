package com.valdano.galvoza.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.crm.InboxPlacement
import app.notification.data.IdScopeTemplateConstraint
import app.notification.data.IdSupportType

/**
 * DAO for InboxPlacement entity
 */
@Dao
abstract class MsgPlacementDao : BaseDao<InboxPlacement>() {

    /**
     * Rows flagged is_expired count as absent, even before deleteOlderThan removes them by
     * expires_at.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM inbox_placements WHERE message_id = :messageId AND is_expired = 0)")
    abstract fun hasPlacement(messageId: String): Boolean?

    @Query("DELETE FROM inbox_placements WHERE expires_at < :currentTime")
    abstract fun deleteOlderThan(currentTime: Long): Int

    @Query("DELETE FROM inbox_placements")
    abstract fun clear()

    @Query("SELECT * FROM inbox_placements")
    abstract fun getAll(): List<IdScopeTemplateConstraint>

    /**
     * Uses the same filter as deleteOlderThan but does not return a row count.
     */
    @Query("DELETE FROM inbox_placements WHERE expires_at < :timestamp")
    abstract fun deleteBefore(timestamp: Long)

    /**
     * Deletes a single placement by message ID from the `inbox_placements` table.
     *
     * @param messageId ID of the message whose placement should be removed
     */
    @Query("DELETE FROM inbox_placements WHERE message_id = :messageId")
    abstract fun deleteByMessageId(messageId: String)

    /**
     * Deletes placements for multiple message IDs.
     *
     * @param msgList List of message IDs to delete placements for
     */
    open fun deleteByMessageIds(msgList: List<String>){
        // Runs one DELETE per ID, and an empty list runs no query.
        msgList.forEach { deleteByMessageId(it) }
    }

    /**
     * Replaces placements for a set of messages by deleting existing placements
     * and inserting new ones.
     *
     * @param msgIdList List of message IDs to replace placements for
     * @param placementsList List of new [InboxPlacement]s
     */
    @Transaction
    open fun replaceForMessages(
        msgIdList: List<String>,
        placementsList: List<InboxPlacement>) {

        // Step 1: Delete old placements
        deleteByMessageIds(msgIdList)

        // Step 2: Insert new placements
        if (placementsList.isNotEmpty()) {
            // REPLACE overwrites rows sharing a primary key, including rows not named in
            // msgIdList.
            insertAll(placementsList)
        }
    }

    @Query("UPDATE inbox_placements SET retry_count = :retryCount WHERE id = :id")
    abstract fun updateRetryCount(id: Long, retryCount: Int)

    open fun updateRetryCounts(list: List<IdSupportType>){
        // Writes each item's supportType as the retry_count of the row with that id, one UPDATE
        // per item; an id with no row changes nothing.
        list.forEach { updateRetryCount(it.id, it.supportType) }
    }
}
