/*
 * Reads crm_messages by time, comparing a caller-supplied time against startTime and expiryTime,
 * and never writes.
 */
package com.valdano.galvoza.db.dao

import androidx.room.Dao
import androidx.room.Query
import app.crm.CRMMessage
import app.notification.data.MessageIdCampaignId
import app.notification.view.NotificationDrawerMessageView

/**
 * DAO for time-based message lookups.
 */
@Dao
abstract class MessageListDao {
    /**
     * The comparison is inclusive, so a message starting exactly at currentTime counts as due.
     */
    @Query("SELECT * FROM crm_messages WHERE startTime <= :currentTime")
    abstract fun getDue(currentTime: Long): List<NotificationDrawerMessageView>

    @Query("SELECT * FROM crm_messages WHERE expiryTime < :currentTime")
    abstract fun getExpired(currentTime: Long): List<NotificationDrawerMessageView>

    @Query("SELECT * FROM crm_messages")
    abstract fun getAll(): List<NotificationDrawerMessageView>

    /**
     * This query uses strictly greater and getExpired uses strictly less, so a row whose
     * expiryTime equals currentTime (both 1000, say) appears in neither list.
     */
    @Query("SELECT * FROM crm_messages WHERE expiryTime > :currentTime")
    abstract fun getScheduled(currentTime: Long): List<MessageIdCampaignId>
}
