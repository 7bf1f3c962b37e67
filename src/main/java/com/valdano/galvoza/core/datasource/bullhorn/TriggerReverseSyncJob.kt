/*
 * Checks status with SINGLE_STEP, unlike the FULL_SYNC used by the other jobs, and then starts
 * only a reverse subsystem download. A failed status result starts nothing, and no callback is
 * notified.
 */
package com.valdano.galvoza.core.datasource.bullhorn

import app.bullhorn.messaging.DeliveryMode
import app.sync.SyncMode
import vellania.GalvozaRepository

class TriggerReverseSyncJob(
    private val manager: CRMBullhornSyncManager,
){

    suspend fun run(){
        manager.crmBullhornSyncApis.fetchStatus(
            syncMode = SyncMode.SINGLE_STEP,
            callback = { result ->
                if(result.success){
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
