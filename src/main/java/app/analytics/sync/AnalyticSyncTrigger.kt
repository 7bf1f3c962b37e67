/*
 * Registers the wrapped AnalyticSyncManager with SyncManagerRegistry each time trigger is called.
 */
package app.analytics.sync

import app.sync.manager.SyncManagerRegistry

class AnalyticSyncTrigger(knAnalyticSyncManager: AnalyticSyncManager) {
    private val manager = knAnalyticSyncManager

    fun trigger(){

        SyncManagerRegistry.register(manager)
    }
}
