/*
 * Runs every placement type over a batch of incoming messages and returns the same list unchanged.
 * processData asks PlacementManager for one placement per PlacementType value, in enum declaration
 * order, and passes each the whole list and the source type.
 */
package com.valdano.galvoza.core.processor.handlers

import com.valdano.galvoza.core.processor.DataSourceType
import com.valdano.galvoza.core.processor.handlers.contract.GalvozaDataHandler
import app.inbox.model.PlacementType
import app.inbox.model.GalvozaMessage
import app.notify.AnalyticsContract
import app.galvoza.processor.PlacementManager

/**
 * Handler responsible for processing placements specified in Galvoza messages
 */
class GalvozaDataPlacementHandler(
    private val placementHandlerFactory: PlacementManager,
    private val crmAnalyticsContract: AnalyticsContract
) : GalvozaDataHandler() {

    override suspend fun processData(
        zenMessageList: List<GalvozaMessage>,
        dataSourceType: DataSourceType
    ): List<GalvozaMessage> {
        // An empty batch returns before any placement is created.
        if (zenMessageList.isEmpty()) {
            return zenMessageList
        }
        for (placementType in PlacementType.values()) {
            placementHandlerFactory.createPlacement(placementType)
                .process(zenMessageList, dataSourceType)
        }
        // The input list itself is returned, so any effect comes only from the process calls.
        return zenMessageList
    }


}
