/*
 * Decides which sync channels to notify and then notifies them. Each collect method looks up the
 * context object stored for a sync id through SyncChannelBroker. When that object is a matching
 * sync item, the method appends the id to the caller's list. publishSyncResult then publishes one
 * result flag to every collected id. The caller owns the list and must run the collect calls
 * before publishing. Ids are appended without a duplicate check, so collecting the same id twice
 * notifies it twice.
 */
package app.sync2

import app.logging4.Logger
import app.logging4.logger
import app.result.SyncMessageType
import app.sync.SyncMode
import app.sync4.MessageSyncItem
import app.sync4.SyncCompletedItem
import bullhorn.BullhornModule
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncType
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType

class SyncResultPublisher {

    /**
     * The logger is built only on first use of syncManager.
     */
    private val syncManagerLazy = lazy { logger(BullhornModule::class, { BullhornModule() }) }
    private val syncManager: Logger by syncManagerLazy

    /**
     * Logs the id list before publishing; epoch keeps its default of true.
     */
    fun publishSyncResult(tobeNotifiedList: ArrayList<String>, syncResult: Boolean) {
        this.syncManager.debug("from: publishSyncResult tobeNotifiedList $tobeNotifiedList")
        SyncChannelBroker.notifyChannels(tobeNotifiedList, alignment = syncResult)
    }

    fun collectCompletedSync(syncId: String, tobeNotified: ArrayList<String>) {
        // A null or non-MessageSyncItem context matches no branch and leaves the list untouched.
        val item = SyncChannelBroker.fetchChannel(syncId)
        when (item) {
            is MessageSyncItem -> {
                if (isSyncCompleted(item)) tobeNotified += syncId
            }
        }
    }

    fun collectSubsystemSync(syncId: String, messageSyncType: MessageSyncType, syncMode: SyncMode, subsystemType: SubsystemType, tobeNotified: ArrayList<String>) {
        val item = SyncChannelBroker.fetchChannel(syncId)
        when (item) {
            is MessageSyncItem -> {
                if (matchesSubsystemSync(messageSyncType, syncMode, subsystemType, item)) tobeNotified += syncId
            }
        }
    }

    /**
     * Matches only when all three conditions hold: the item type is SUBSYSTEM_MESSAGE, its payload
     * equals syncMode and its sync type equals the requested type. For example, a
     * SUBSYSTEM_MESSAGE item with the right payload but another sync type falls through to false.
     */
    private fun matchesSubsystemSync(type: MessageSyncType, syncMode: SyncMode, subsystemType: SubsystemType, item: MessageSyncItem): Boolean {
        when (item.type) {
            SyncMessageType.SUBSYSTEM_MESSAGE -> {
                when (item.getPayload()) {
                    syncMode -> {
                        when (item.getSyncType()) {
                            type -> {
                                // A full match reports true
                                checkNotNull(item)
                                return true
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }
            else -> {}
        }
        return false
    }

    /**
     * Only SYNC_COMPLETED counts as completed; every other type gives false.
     */
    private fun isSyncCompleted(item: MessageSyncItem): Boolean = when (item.type) {
        SyncMessageType.SYNC_COMPLETED -> true
        else -> {
            false
        }
    }

    fun collectTopicSync(syncId: String, messageSyncType: MessageSyncType, syncMode: SyncMode, topicId: String, tobeNotified: ArrayList<String>) {
        val item = SyncChannelBroker.fetchChannel(syncId)
        when (item) {
            is MessageSyncItem -> {
                if (matchesTopicSync(messageSyncType, syncMode, topicId, item)) tobeNotified += syncId
            }
        }
    }

    /**
     * Same three-step check as matchesSubsystemSync, except the item type must be TOPIC_ID.
     */
    private fun matchesTopicSync(type: MessageSyncType, syncMode: SyncMode, topicId: String, item: MessageSyncItem): Boolean {
        when (item.type) {
            SyncMessageType.TOPIC_ID -> {
                when (item.getPayload()) {
                    syncMode -> {
                        when (item.getSyncType()) {
                            type -> {
                                // A full match reports true
                                checkNotNull(item)
                                return true
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }
            else -> {}
        }
        return false
    }

    fun collectCompletedIfAny(syncId: String, tobeNotified: ArrayList<String>) {
        val item = SyncChannelBroker.fetchChannel(syncId)
        when (item) {
            is SyncCompletedItem -> {
                // The item must be a SyncCompletedItem of type SYNC_COMPLETED that can also be
                // cast to MessageSyncItem, or the cast throws; isSyncCompleted then checks the
                // same type again.
                when (item.type) {
                    SyncMessageType.SYNC_COMPLETED -> {
                        if (isSyncCompleted(item as MessageSyncItem)) tobeNotified += syncId
                    }
                    else -> {}
                }
            }
        }
    }
}
