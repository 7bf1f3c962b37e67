package zencastprocessor

import app.inbox.model.GalvozaMessage
import com.valdano.galvoza.core.processor.DataSourceType

/**
 * The CRM message pipeline's entry: a batch of messages from one source goes through storing,
 * syncing and placing (com.valdano.galvoza.core.processor.GalvozaDataProcessor).
 */
interface Storage {
    suspend fun processGalvozaMessages(data: List<GalvozaMessage>, dataSourceType: DataSourceType)
}
