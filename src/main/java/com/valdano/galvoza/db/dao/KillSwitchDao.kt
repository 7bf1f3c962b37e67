package com.valdano.galvoza.db.dao

import androidx.room.Dao
import androidx.room.Query
import app.crm.CRMKillswitch

/**
 * DAO for managing CRM killswitches.
 */
@Dao
internal abstract class KillSwitchDao : BaseDao<CRMKillswitch>() {

    @Query("SELECT * FROM crm_killswitches")
    abstract fun getAll(): List<CRMKillswitch>

    @Query("DELETE FROM crm_killswitches")
    abstract fun clear()

    /**
     * Strictly earlier: a killswitch whose expiry equals the timestamp is kept.
     */
    @Query("DELETE FROM crm_killswitches WHERE expiry < :timestamp")
    abstract fun deleteOlderThan(timestamp: Long)
}
