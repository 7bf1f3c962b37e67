/*
 * A CastProcessor that accepts a message batch and does nothing with it. PlacementManager falls
 * back to it for other placement types.
 */
package app.galvoza.processor

import app.inbox.model.GalvozaMessage
import com.valdano.galvoza.core.processor.DataSourceType

class NoOpPlacementHandler : CastProcessor {
    override suspend fun process(galvozaMessageList: List<GalvozaMessage>, dataSourceType: DataSourceType) {
        // no-ops
    }
}
