package app.galvoza.processor

import app.inbox.model.GalvozaMessage
import com.valdano.galvoza.core.processor.DataSourceType

interface CastProcessor {
    /**
     * The list and its data-source type are handed over together on each call.
     */
    suspend fun process(galvozaMessageList: List<GalvozaMessage>, dataSourceType: DataSourceType)
}
