/*
 * Clears the pending-message store through `clearSyncData`, which suspends until the DAO's clear
 * returns.
 */
package app.sync3

import app.logging4.logger
import bullhorn.BullhornModule
import app.storage.PendingMessageDao as ControlTopicSyncDao

class ControlTopicSyncManager(
    private var controlTopicSyncDao: ControlTopicSyncDao
) {
    private val bullhornModule by lazy { logger(BullhornModule::class, { BullhornModule() }) }

    suspend fun clearSyncData() {
        controlTopicSyncDao.clear()
    }

    companion object
}
