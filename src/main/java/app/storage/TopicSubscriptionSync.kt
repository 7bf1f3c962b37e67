/*
 * Applies topic subscription changes and reads stored message links page by page, on top of
 * MessageFetcher. updateSubscriptions sends new subscriptions to applySubscriptionChanges, which
 * copies pointers and sync time from the topics found by findSubscriptions into the incoming
 * entities and then fetches all of them. It sends unsubscriptions to mapTopicSubscriptionCounts,
 * and the count map that call returns is dropped there. fetchMessagePages reads pages by offset
 * until a page comes back shorter than the page size.
 */
package app.storage

import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.enums.SubscriptionChangeOperationType
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncType
import messaging.entity.TopicEntity
import messaging.entity.TopicEntity as MessageLinkEntity
import topic.TopicSubscriptionOperationEntity

abstract class TopicSubscriptionSync : MessageFetcher() {

    abstract fun refreshSubscriptions()

    abstract fun getSubscriptionStatus(topicId: String): Byte

    open fun updateSubscriptions(
        subscriptionChanges: HashMap<String, TopicEntity>,
        unSubscriptionChanges: ArrayList<TopicSubscriptionOperationEntity>
    ) {
        if (subscriptionChanges.isNotEmpty()) {
            // Each step runs only when its input is non-empty, so two empty inputs do nothing.
            applySubscriptionChanges(subscriptionChanges)
        }

        if (unSubscriptionChanges.isNotEmpty()) {
            mapTopicSubscriptionCounts(unSubscriptionChanges)
        }
    }

    /**
     * The map values are the incoming entities and are changed in place, while topicEntity is the
     * matching record that findSubscriptions returns.
     */
    private fun applySubscriptionChanges(subscriptionChanges: HashMap<String, TopicEntity>) {

        // Retrieve topic entities for the given topic IDs
        val topicEntities = findSubscriptions(subscriptionChanges.keys.toList())

        // Update topic entities based on subscription changes
        topicEntities.forEach { topicEntity ->
            val entityInDB = subscriptionChanges[topicEntity.topicId]
            // A found topic whose id is not a key in the map is skipped.
            entityInDB?.run {
                oldestPointer = topicEntity.oldestPointer
                latestPointer = topicEntity.latestPointer
                lastMessageSyncTime = topicEntity.updateTimeStamp
                // The status is copied only when the found topic's status equals the UNKNOWN
                // operation value, so otherwise the incoming status is kept.
                if (SubscriptionChangeOperationType.UNKNOWN.value == topicEntity.topicSubscriptionStatus) {
                    topicSubscriptionStatus = topicEntity.topicSubscriptionStatus
                }
            }
        }

        // Every incoming entity is fetched, including any that findSubscriptions did not match,
        // and those keep their original fields.
        fetch(ArrayList(subscriptionChanges.entries.map { it.value }))
    }

    /**
     * Each topic id maps to its message count, and if an id appears more than once, the later
     * entry's count replaces the earlier one.
     */
    fun mapTopicSubscriptionCounts(topicSubscriptionEntities: List<TopicSubscriptionOperationEntity>): Map<String, Int> {
        val topicCounts = mutableMapOf<String, Int>()

        topicSubscriptionEntities.forEach { subscription ->
            val messageLinkCount = countMessages(subscription.topicId,  subscription.topicSubscriptionStatus, subscription.data )
            // Map the topic ID to its message count
            topicCounts[subscription.topicId] = messageLinkCount
        }
        return topicCounts
    }

    open fun fetchMessagePages(
        messageStorageTypes: List<String>,
        topicSubscriptionStatus: String,
        pageSize: Int,
        topicId: String?,
        messageSyncType: MessageSyncType
    ): Map<Int, List<MessageLinkEntity>> {
        val messageListMap = mutableMapOf<Int, List<MessageLinkEntity>>()
        // RESTORE sync uses flag 0, and every other sync type uses 1.
        val syncFlag = if(messageSyncType == MessageSyncType.RESTORE) 0.toByte() else 1.toByte()
        var pageNumber = 0
        // With a page size of 50 and results of 50, 50 and 20, the offsets are 0, 50 and 100,
        // pages 0 to 2 are stored, and the loop stops after the third query.
        while (true) {
            // Calculate offset
            val offset = pageNumber * pageSize
            // Query one page of messages
            val messageLinkEntities = if(topicId == null) {
                queryMessages(messageStorageTypes, Long.MAX_VALUE, pageSize, offset, syncFlag)
            } else {
                queryMessagesByTopic(messageStorageTypes, Long.MAX_VALUE, pageSize, offset, topicId, syncFlag)
            }
            // Store page of messages if not empty
            if (messageLinkEntities.isNotEmpty()) {
                // An empty page is never stored, so a total that is an exact multiple of the page
                // size ends with one extra query that returns nothing.
                messageListMap[pageNumber] = messageLinkEntities
            }
            // Check if this is the last page
            if (messageLinkEntities.size < pageSize) {
                // A short page marks the end, so the returned map is empty when the first query
                // finds nothing.
                break
            }
            // Increment page number
            pageNumber++
        }
        return messageListMap
    }

    abstract fun getSubscriptionsForTopic(topicId: String): List<String>

    abstract fun getSubscribedTopics(topicSubscriptionStatus: String): List<Any>

    abstract fun findSubscriptions(subscriptions: List<Any>): List<TopicEntity>

    abstract fun filterSubscriptions(subscriptions: List<Any>, subscriptionType: Byte): List<TopicEntity>

    abstract fun queryMessagesByTopic(messageStorageTypes: List<String>, upperBound: Long, pageSize: Int, offset: Int, topicId: String, syncFlag: Byte): List<MessageLinkEntity>

    abstract fun queryMessages(
        messageStorageTypes: List<String>,
        upperBound: Long,
        pageSize: Int,
        offset: Int,
        syncFlag: Byte
    ): List<MessageLinkEntity>


    abstract fun countMessages(
        topicName: String,
        topicSubscriptionStatus: String,
        configForOngoingTask: String?
    ): Int
}
