/*
 * Runs a FULL_SYNC status check and starts a forward subsystem download only when the check
 * succeeds. The stored callback reaches only that download, so it is never invoked if the status
 * check fails.
 */
package com.valdano.galvoza.core.datasource.bullhorn

import app.bullhorn.messaging.DeliveryMode
import app.sync.SyncMode
import com.valdano.galvoza.api.MessageDownloader
import vellania.GalvozaRepository

class TriggerForwardSyncJob(
    private val manager: CRMBullhornSyncManager,
    private val callback : MessageDownloader.DownloadCallback?
){

    suspend fun run(){
        manager.crmBullhornSyncApis.fetchStatus(
            syncMode = SyncMode.FULL_SYNC,
            callback = { result ->
                if(result.success){
                    // This is the only place the callback is passed on, so exceptions in the
                    // download reach its onFailure.
                    manager.downloadSubsystemMessagesInternal(
                        direction = GalvozaRepository.Direction.FORWARD,
                        deliveryMode = DeliveryMode.BACKED_BY_NETWORK_BLOCKING,
                        callback = callback
                    )
                }
            }
        )
    }
}
