/*
 * Links three handlers into a chain, store then sync then placement, and feeds every batch into
 * the store handler as the chain's entry point.
 */
package com.valdano.galvoza.core.processor

import zencastprocessor.Storage
import com.valdano.galvoza.core.processor.handlers.GalvozaDataPlacementHandler
import com.valdano.galvoza.core.processor.handlers.GalvozaDataStoreHandler
import com.valdano.galvoza.core.processor.handlers.GalvozaDataSyncHandler
import app.inbox.model.GalvozaMessage

class GalvozaDataProcessor(
    private val messageDbHandler: GalvozaDataStoreHandler,
    private val syncHandler: GalvozaDataSyncHandler,
    private val placementHandler: GalvozaDataPlacementHandler
): Storage {
    /**
     * The links are set once at construction, so the chain order is fixed before any batch
     * arrives.
     */
    init {
        messageDbHandler.setNextHandler(syncHandler)
        syncHandler.setNextHandler(placementHandler)
    }

    override suspend fun processGalvozaMessages(
        galvozaMessageList: List<GalvozaMessage>,
        dataSourceType: DataSourceType,
    ) {
        messageDbHandler.handleData(galvozaMessageList, dataSourceType)
    }
}
