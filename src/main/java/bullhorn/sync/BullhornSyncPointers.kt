/*
 * Builds paged sync pointers for mailbox and global message storage from stored topic entities.
 * Each entry point queries the topic store and passes groups of entities to buildSyncPointerGroup.
 * That function turns one group into a PagePointer whose map holds one SyncPointer per topic id.
 * getSyncPointersForStorageTypes guards getSyncPointersForTopics, which returns a list with one
 * pointer per group from fetchMessagePages. getSyncPointersBySubsystem groups by subsystem and
 * returns a map instead. The list paths signal "nothing" with null, while the map path signals it
 * with an empty map.
 */
package bullhorn.sync

import com.google.gson.Gson
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.GlobalSyncPointer
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.MailboxSyncPointer
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.PagePointer
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.SyncPointer
import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.enums.SubscriptionChangeOperationType
import com.valdano.appandroid.bullhorn.utility.BullhornUtils
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncType
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import app.bullhorn4.BullhornPrefs
import app.storage.TopicSubscriptionSync
import messaging.entity.TopicEntity
import bullhorn.BullhornModule
import app.logging4.Logger
import app.logging4.logger

object BullhornSyncPointers {
    private val logger: Logger by lazy { logger(BullhornModule::class, { BullhornModule() }) }

    /**
     * Entities of other storage types are skipped, and a missing oldest pointer or address becomes
     * an empty string. If two entities share a topicId, the later one wins. One MAILBOX and one
     * GLOBAL entity with different topic ids give a map of two entries.
     */
    private fun buildSyncPointerGroup(transactionEntities: List<TopicEntity>): Pair<Set<String>, PagePointer>? {
        val contextSyncPointer = HashMap<String, SyncPointer>()
        logger.debug("******** from getMailboxAndGlobalMessageSyncPointer  : ${transactionEntities.size}")
        transactionEntities.forEach {
            val messageStorageType = MessageStorageType.from(it.messageStorageType)
            if (messageStorageType == MessageStorageType.MAILBOX || messageStorageType == MessageStorageType.GLOBAL) {
                val oldestPointer = it.oldestPointer ?: ""
                val messageStorageAddress = it.messageStorageAddress ?: ""
                val messageSyncTime = it.lastMessageSyncTime
                val syncPointer = when (messageStorageType) {
                    MessageStorageType.MAILBOX -> {
                        MailboxSyncPointer(messageStorageAddress, oldestPointer)
                    }
                    MessageStorageType.GLOBAL -> {
                        GlobalSyncPointer(messageStorageAddress, oldestPointer)
                    }
                    else -> error("this app version does not support $messageStorageType")
                }
                // Keyed by topic, so the server can tell which topic each pointer belongs to.
                contextSyncPointer[it.topicId] = syncPointer
            }
        }
        // A group in which no entity qualified becomes null, so callers can drop it; otherwise the
        // topic set returned is empty.
        return if (contextSyncPointer.size > 0) {
            val pointer = PagePointer(null, contextSyncPointer)
            Pair(HashSet<String>(), pointer)
        } else null
    }

    fun getSyncPointersForTopics(
        topicDao: TopicSubscriptionSync,
        coreConfig: BullhornPrefs,
        gson: Gson,
        subsystemType: SubsystemType?,
        messageSyncType: MessageSyncType
    ): ArrayList<Pair<Set<String>, PagePointer>>? {
        // Only mailbox and global values are queried, matching the filter in
        // buildSyncPointerGroup.
        val messageStorageType = arrayListOf(MessageStorageType.MAILBOX.value, MessageStorageType.GLOBAL.value)
        val status = SubscriptionChangeOperationType.SUBSCRIBED.value
        // The limit is derived from the subsystem value, which is null when subsystemType is null,
        // plus coreConfig and gson. It is then passed to the query.
        val topicLimit = BullhornUtils.getTopicSize(subsystemType?.value, coreConfig, gson)
        val retrieveTopics = topicDao.fetchMessagePages(
            messageStorageType,
            status,
            topicLimit,
            subsystemType?.value,
            messageSyncType
        )
        logger.debug(" retrieved sync pointer map  : $retrieveTopics")
        var messageSyncPointerList: ArrayList<Pair<Set<String>, PagePointer>>? = null
        // The list stays null when the query returns no groups. Groups that build to null are left
        // out, so a non-null list can still be empty.
        if (retrieveTopics.isNotEmpty()) {
            messageSyncPointerList = ArrayList<Pair<Set<String>, PagePointer>>()
            retrieveTopics.forEach {
                buildSyncPointerGroup(it.value)?.let { pair ->
                    messageSyncPointerList.add(pair)
                }
            }
        }
        return messageSyncPointerList
    }

    fun getSyncPointersBySubsystem(
        topicIds: List<String>,
        topicDao: TopicSubscriptionSync,
        messageSyncType: MessageSyncType
    ): Map<SubsystemType, Pair<Set<String>, PagePointer>?> {
        // Every sync type except RESTORE counts as regular and queries with flag 1; RESTORE
        // queries with 0.
        val isRegularSync = messageSyncType != MessageSyncType.RESTORE
        val messageSyncPointerMap = mutableMapOf<SubsystemType, Pair<Set<String>, PagePointer>?>()
        val retrieveTopicEntities = topicDao.filterSubscriptions(topicIds, if (isRegularSync) 1.toByte() else 0.toByte())
        val filteredTopicList = mutableListOf<TopicEntity>()
        retrieveTopicEntities.forEach {
            if (MessageStorageType.from(it.messageStorageType) == MessageStorageType.GLOBAL || MessageStorageType.from(it.messageStorageType) == MessageStorageType.MAILBOX)
                filteredTopicList.add(it)
        }
        // Every group holds at least one mailbox or global entity, so the !! below holds and
        // buildSyncPointerGroup returns non-null for it.
        val topicMap = filteredTopicList.groupBy { it.subSystemType }
        if (topicMap.isNotEmpty()) {
            topicMap.keys.forEach {
                val subsystem = SubsystemType.from(it)
                // If SubsystemType.from maps two raw keys to the same type, the later key
                // overwrites the earlier one.
                messageSyncPointerMap[subsystem] = buildSyncPointerGroup(topicMap[it]!!)
            }
        }
        return messageSyncPointerMap
    }

    /**
     * Only checks whether mailbox or global is among the requested types; the filtered list is not
     * passed on, so any match fetches both kinds. Returns null when neither is requested.
     */
    fun getSyncPointersForStorageTypes(
        messageStorageTypes: ArrayList<MessageStorageType>,
        topicDao: TopicSubscriptionSync,
        coreConfig: BullhornPrefs,
        gson: Gson,
        subsystemType: SubsystemType?,
        messageSyncType: MessageSyncType
    ): ArrayList<Pair<Set<String>, PagePointer>>? {
        val mailBoxAndGlobalTypes = arrayListOf<MessageStorageType>()
        messageStorageTypes.forEach {
            if (it == MessageStorageType.MAILBOX || it == MessageStorageType.GLOBAL) {
                mailBoxAndGlobalTypes.add(it)
            }
        }
        var messageSyncPointerList: ArrayList<Pair<Set<String>, PagePointer>>? = null
        if (mailBoxAndGlobalTypes.isNotEmpty()) {
            messageSyncPointerList = getSyncPointersForTopics(
                topicDao,
                coreConfig,
                gson,
                subsystemType,
                messageSyncType
            )
        }
        return messageSyncPointerList
    }
}
