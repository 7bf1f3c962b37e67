/*
 * Stores CRM kill switches and lets callers list, wipe, or prune them by expiry.
 */
package com.valdano.galvoza.db.dao

import androidx.room.Dao
import androidx.room.Query
import app.crm.CRMKillswitch
import app.notification.data.CampaignIdTimestamp

/**
 * DAO for managing CRM killswitches.
 */
@Dao
abstract class KillSwitchDao : BaseDao<CRMKillswitch>() {

    /**
     * Room maps each row's columns onto CampaignIdTimestamp rather than onto the stored entity
     * type.
     */
    @Query("SELECT * FROM crm_killswitches")
    abstract fun getAll(): List<CampaignIdTimestamp>

    @Query("DELETE FROM crm_killswitches")
    abstract fun clear()

    /**
     * The comparison is strictly less than, so a switch whose expiry equals the timestamp
     * survives.
     */
    @Query("DELETE FROM crm_killswitches WHERE expiry < :timestamp")
    abstract fun deleteOlderThan(timestamp: Long)
}
