package com.valdano.galvoza.db.dao

import androidx.room.Dao
import androidx.room.Query
import app.crm.CRMMessage
import app.notification.data.MessageIdSentAt

/**
 * Data Access Object (DAO) for CRM messages.
 * Provides database operations for the `crm_messages` table.
 * Inherits common database operations from [BaseDao].
 */
@Dao
abstract class MsgDao : BaseDao<CRMMessage>() {

    /**
     * Retrieves the id and send time of every stored message.
     *
     * @return List of [MessageIdSentAt] pairs
     */
    @Query("SELECT * FROM crm_messages")
    abstract fun getAll(): List<MessageIdSentAt>

    /**
     * Deletes all messages from the database.
     */
    @Query("DELETE FROM crm_messages")
    abstract fun clear()

    /**
     * Retrieves a message by its unique message ID.
     *
     * @param messageId The message ID to search for
     * @return The [CRMMessage] entity, or `null` if not found
     */
    @Query("SELECT * FROM crm_messages WHERE message_id = :messageId")
    abstract fun getByMessageId(messageId: String): CRMMessage?

    /**
     * Retrieves all messages associated with a specific campaign.
     *
     * @param campaignId The campaign ID to filter by
     * @return List of [CRMMessage] entities matching the campaign ID
     */
    @Query("SELECT * FROM crm_messages WHERE campaign_id = :campaignId")
    abstract fun getByCampaignId(campaignId: String): List<String>

    /**
     * Deletes messages with an expiry timestamp earlier than the given time.
     * Useful for cleaning up expired messages.
     *
     * @param currentTime The timestamp to compare expiry times against
     * @return The number of rows deleted
     */
    @Query("DELETE FROM crm_messages WHERE expiry < :currentTime")
    abstract fun deleteExpired(currentTime: Long): Int

    /**
     * Retrieves the status of a message based on its expiry time.
     *
     * @param messageId The message ID to check
     * @return `"expired"` if the message has expired, otherwise `"active"`
     */
    @Query(
        """
        SELECT 
            CASE 
                WHEN expiry < strftime('%s', 'now') * 1000 THEN 'expired'
                ELSE 'active'
            END
        FROM crm_messages 
        WHERE message_id = :messageId
    """
    )
    /**
     * Compares expiry with the SQLite clock in whole seconds scaled to milliseconds, so expiry
     * must hold epoch millis; for example, 1,000 s becomes 1,000,000 ms and any sub-second part of
     * now is dropped. An expiry equal to that value reads as active. A null result means no row
     * has this message ID.
     */
    abstract fun getStatus(messageId: String): String?
}
