/*
 * Runs a FULL_SYNC status check and, only if it succeeds, starts both a forward and a reverse
 * subsystem download. Neither download gets a callback, and a failed status result ends the job
 * silently.
 */
package com.valdano.galvoza.core.datasource.bullhorn

import app.bullhorn.messaging.DeliveryMode
import app.sync.SyncMode
import vellania.GalvozaRepository

class TriggerAllMessagesJob(
    private val manager: CRMBullhornSyncManager,
) {
    suspend fun run(){
        manager.crmBullhornSyncApis.fetchStatus(
            syncMode = SyncMode.FULL_SYNC,
            callback = { result ->
                if(result.success){
                    manager.downloadSubsystemMessagesInternal(
                        direction = GalvozaRepository.Direction.FORWARD,
                        deliveryMode = DeliveryMode.BACKED_BY_NETWORK_BLOCKING,
                        callback = null
                    )
                    // Each call launches its own coroutine, so this reverse download is not
                    // sequenced after the forward one.
                    manager.downloadSubsystemMessagesInternal(
                        direction = GalvozaRepository.Direction.REVERSE,
                        deliveryMode = DeliveryMode.BACKED_BY_NETWORK_BLOCKING,
                        callback = null

                    )
                }
            }
        )
    }
}
