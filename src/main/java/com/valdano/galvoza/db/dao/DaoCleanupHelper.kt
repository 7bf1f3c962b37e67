/*
 * Groups maintenance that spans several DAOs so their changes run inside one Room transaction.
 * clearAll empties every table passed to it, and deleteOlderThan prunes time-expired rows using a
 * single cutoff.
 */
package com.valdano.galvoza.db.dao

import androidx.room.Dao
import androidx.room.Transaction

/**
 * Maintenance operations across Galvoza tables.
 */
@Dao
abstract class DaoCleanupHelper {

    /**
     * Room runs the body in one transaction, so if any clear throws, the earlier deletions roll
     * back and no table is left partly wiped.
     */
    @Transaction
    open fun clearAll(
        msgDao: MsgDao,
        msgPlacementDao: MsgPlacementDao,
        drawerPlacementDao: NotificationDrawerPlacementDao,
        dropPlacementDao: DropPlacementDao,
        crmBullhornSyncPointersDao: CrmBullhornSyncPointerDao,
        killSwitchDao: KillSwitchDao
    ) {
        msgDao.clear()
        msgPlacementDao.clear()
        drawerPlacementDao.clear()
        dropPlacementDao.clear()
        crmBullhornSyncPointersDao.clear()
        killSwitchDao.clear()
    }

    @Transaction
    open fun deleteOlderThan(
        msgDao: MsgDao,
        msgPlacementDao: MsgPlacementDao,
        drawerPlacementDao: NotificationDrawerPlacementDao,
        dropPlacementDao: DropPlacementDao,
        timestamp: Long
    ) {
        // Each DAO compares the same cutoff against its own column. Messages use expiry, drawer
        // and drop placements use timestamp, and inbox placements use expires_at. Kill switches
        // and sync pointers are not pruned here.
        msgDao.deleteExpired(timestamp)
        drawerPlacementDao.deleteOlderThan(timestamp)
        msgPlacementDao.deleteOlderThan(timestamp)
        dropPlacementDao.deleteOlderThan(timestamp)
    }

}
