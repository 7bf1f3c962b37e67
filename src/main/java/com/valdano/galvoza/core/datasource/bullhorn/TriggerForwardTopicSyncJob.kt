/*
 * Fetches details for one topic with FULL_SYNC and, on success, starts a forward download of that
 * topic's messages. No callback is attached, so the outcome is reported only through logging and
 * analytics.
 */
package com.valdano.galvoza.core.datasource.bullhorn

import app.bullhorn.messaging.DeliveryMode
import app.sync.SyncMode
import vellania.GalvozaRepository

class TriggerForwardTopicSyncJob(
    private val manager: CRMBullhornSyncManager,
    private val topic: String,
){

    suspend fun run(){
        manager.crmBullhornSyncApis.fetchDetails(
            topicId = topic,
            syncMode = SyncMode.FULL_SYNC,
            callback = { result ->
                if(result.success){
                    // The same topic id is used for the details check and the download, so both
                    // act on the same topic.
                    manager.downloadTopicMessagesInternal(
                        topic = topic,
                        direction = GalvozaRepository.Direction.FORWARD,
                        deliveryMode = DeliveryMode.BACKED_BY_NETWORK_BLOCKING,
                        callback = null
                    )
                }
            }
        )
    }
}
