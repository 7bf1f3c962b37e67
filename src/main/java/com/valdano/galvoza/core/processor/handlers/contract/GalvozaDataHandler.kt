/*
 * Forms a chain of handlers: handleData runs this handler's processData, then hands the returned
 * list and the same source type to the next handler.
 */
package com.valdano.galvoza.core.processor.handlers.contract

import app.inbox.model.GalvozaMessage
import com.valdano.galvoza.core.processor.DataSourceType

abstract class GalvozaDataHandler {

    private var nextHandler: GalvozaDataHandler? = null

    suspend fun handleData(zenMessageList: List<GalvozaMessage>, dataSourceType: DataSourceType) {
        val updatedRequest = processData(zenMessageList, dataSourceType)
        // With no next handler set, the chain ends here and the processed list is not passed on or
        // returned.
        nextHandler?.handleData(updatedRequest, dataSourceType)
    }

    abstract suspend fun processData(
        zenMessageList: List<GalvozaMessage>,
        dataSourceType: DataSourceType
    ): List<GalvozaMessage>

    fun setNextHandler(dataProcessor: GalvozaDataHandler) {
        nextHandler = dataProcessor
    }
}
