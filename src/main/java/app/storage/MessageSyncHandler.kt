/*
 * Runs message sync over MessageFetcher and leaves the actual work to subclasses, which supply
 * per-topic sync, storage, pointer updates and batch size. syncTopics gets topic ids for one
 * subsystem within the given cold and hot store hour limits from a MessageQuery, then calls
 * syncTopic once per id. processMessages works in a fixed order: it stores message data, then
 * fetches, then applies one topic pointer update per entry.
 */
package app.storage

import com.valdano.appandroid.bullhorn.datasource.network.processor.TopicUpdateForMessage
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import app.messaging5.MessageIdentity as MessageDataStoreEntity
import messaging.entity.MessageEntity

abstract class MessageSyncHandler : MessageFetcher() {

    open fun syncTopics(
        messageTopicViewDao: MessageQuery,
        subsystemType: SubsystemType,
        coldStoreTimeHrs: Long,
        hotStoreTimeHrs: Long
    ) {
        // The subsystem is passed by its value, together with both hour limits, so the same limits
        // decide which topics are chosen and how each one is synced.
        val topicIds =
            messageTopicViewDao.queryRange(subsystemType.value, coldStoreTimeHrs, hotStoreTimeHrs)
        // syncTopic returns an Int that is dropped here, and topics are synced one after another
        // in the order the query gives.
        topicIds.forEach { topicId ->
            syncTopic(topicId, coldStoreTimeHrs, hotStoreTimeHrs)
        }
    }

    abstract fun syncTopic(topicId: String, coldStoreTimeHrs: Long, hotStoreTimeHrs: Long): Int

    open fun processMessages(
        messageEntities: ArrayList<MessageEntity>,
        topicUpdateForMessageList: ArrayList<TopicUpdateForMessage>,
        messageDataStoreEntities: ArrayList<MessageDataStoreEntity>
    ) {
        // Store message data first
        if (messageDataStoreEntities.isNotEmpty()) {
            // Storing runs before fetch, and an empty list skips the call.
            storeMessageData(messageDataStoreEntities)
        }

        // Fetch messages
        if (messageEntities.isNotEmpty()) {
            // fetch runs only with a non-empty list, but topic updates below run even when both
            // lists are empty.
            fetch(messageEntities)
        }

        // Process topic updates
        processTopicUpdates(topicUpdateForMessageList)
    }

    abstract fun storeMessageData(messageDataStoreEntities: ArrayList<MessageDataStoreEntity>)

    private fun processTopicUpdates(topicUpdateForMessageList: ArrayList<TopicUpdateForMessage>) {
        // Update topic message pointer
        for (topicUpdate in topicUpdateForMessageList) {
            // The update's lastSyncTime is passed as the latestPointerTime parameter, and the
            // restore flag goes through as a Byte.
            updateTopicPointers(
                topicUpdate.topicId,
                topicUpdate.oldestPointer,
                topicUpdate.latestPointer,
                topicUpdate.lastSyncTime,
                topicUpdate.isRestoreSyncCompleted
            )
        }
    }

    abstract fun updateTopicPointers(
        topicId: String,
        oldestPointer: String?,
        latestPointer: String?,
        latestPointerTime: Long,
        isRestoreSyncCompleted: Byte
    )

    abstract fun getBatchSize(): Int
}
