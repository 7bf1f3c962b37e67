/*
 * A sync message of type SYNC_COMPLETED that carries neither a sync type nor a payload. Every
 * instance equals every other instance of exactly this class, and all share the class's hash code,
 * so any two are interchangeable in sets and comparisons.
 */
package app.sync4

import app.result.SyncMessageType
import app.sync.SyncMode
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncType

class SyncCompletedItem : MessageSyncItem(SyncMessageType.SYNC_COMPLETED) {
    override fun getSyncType(): MessageSyncType? {
        return null
    }

    override fun getPayload(): SyncMode? {
        return null
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || SyncCompletedItem::class.java != o.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return SyncCompletedItem::class.java.hashCode()
    }
}
