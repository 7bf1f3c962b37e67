/*
 * Walks every sync section of every message and routes each one that has a non-empty type. The
 * silent consumer gets the first chance, and only sections for which consumeSync returns false are
 * sent on to NotificationDispatcher. The message list comes back unchanged.
 */
package com.valdano.galvoza.core.processor.handlers

import android.content.Context
import com.google.gson.Gson
import com.valdano.galvoza.core.datasource.silentsync.GalvozaSilentPnConsumer as KillSwitchPnConsumer
import com.valdano.galvoza.core.processor.DataSourceType
import com.valdano.galvoza.core.processor.handlers.contract.GalvozaDataHandler
import app.inbox.model.GalvozaMessage
import app.notify.NotificationDispatcher

/**
 * Handler responsible for processing the sync data carried by Galvoza messages
 */
class GalvozaDataSyncHandler(
    private val context: Context,
    private val gson: Gson,
    private val galvozaSilentPnConsumer: KillSwitchPnConsumer,
    private val pnDeliveryListener: NotificationDispatcher
) : GalvozaDataHandler() {

    private val typesOfPn = HashSet<Any>()

    override suspend fun processData(
        zenMessageList: List<GalvozaMessage>,
        dataSourceType: DataSourceType
    ): List<GalvozaMessage> {

        typesOfPn.clear()

        // Messages with null syncSections are skipped, and sections with an empty type reach
        // neither consumer.
        zenMessageList.forEach { galvozaMsg ->
            galvozaMsg.messageData.syncSections?.let { syncDataList ->
                syncDataList.forEach { syncData ->
                    if (syncData.type.isNotEmpty()) {
                        if (!galvozaSilentPnConsumer.consumeSync(context, syncData)) {
                            pnDeliveryListener.sendNotification(context, syncData)
                        }
                    }
                }
            }
        }
        return zenMessageList
    }
}
