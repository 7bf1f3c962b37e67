/*
 * Base type for sync messages. It fixes a SyncMessageType at construction and leaves subclasses to
 * supply a sync type and a payload, either of which may be null.
 */
package app.sync4

import app.result.SyncMessageType
import app.sync.SyncMode
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncType

abstract class MessageSyncItem constructor(val type: SyncMessageType) {
    abstract fun getSyncType(): MessageSyncType?

    abstract fun getPayload(): SyncMode?
}
