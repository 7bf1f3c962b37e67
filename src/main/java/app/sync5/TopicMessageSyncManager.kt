/*
 * Runs message restore and sync, either over every page pointer a subsystem has or over chosen
 * topics, handing each batch of conversation ids and its page pointer to the shared
 * SyncRepository. Each entry point reads the current user id, turns the string sync id into an
 * integer, and refuses to start when SyncStatusStore already lists that integer as in progress. It
 * then takes a companion-object mutex and repeats that status check under the lock. It loads
 * pointers, marks the id in progress, and feeds batches one after another through syncTopicBatch,
 * which picks restore or sync by type.
 */
package app.sync5

import android.content.Context
import app.bullhorn3.BullhornContractHolder
import app.bullhorn4.BullhornPrefs
import bullhorn.BullhornModule as LoggerConfig
import app.logging4.Logger
import app.logging4.logger
import app.sync.SyncMode
import bullhorn.sync.BullhornDataSource
import bullhorn.sync.SyncRepository
import com.google.gson.Gson
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.PagePointer
import com.valdano.appandroid.bullhorn.utility.BullhornUtils
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncStatus
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncType
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import errorcode.BullhornErrorCode
import errors.ErrorCodeException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sync.SyncStatusStore

/**
 * The constructor arguments are kept as they are; context, coreConfig and gson are only passed
 * through to the repository calls.
 */
class TopicMessageSyncManager(
    val context: Context,
    val coreConfig: BullhornPrefs,
    private val topicRepository: BullhornDataSource,
    private val bullhornTopicSyncManager: TopicSyncManager,
    private val gson: Gson
) {
    /**
     * Created on first use, tagged with this class's simple name.
     */
    private val logger: Logger by lazy {
        logger(LoggerConfig::class, { LoggerConfig() }, TopicMessageSyncManager::class.java.simpleName)
    }

    /**
     * Only an exact IN_PROGRESS status blocks a run; any other stored status, or none, lets a new
     * run start.
     */
    private fun isSyncInProgress(syncId: Int): Boolean =
        SyncStatusStore.getMessageSyncStatus(syncId) == MessageSyncStatus.IN_PROGRESS

    private fun markSyncInProgress(syncId: Int) {
        SyncStatusStore.putMessageSyncStatus(syncId, MessageSyncStatus.IN_PROGRESS)
    }

    private suspend fun startTopicLevelMessageSyncBlocking(
        messageStorageType: ArrayList<MessageStorageType>, messageSyncType: MessageSyncType,
        syncMode: SyncMode, subsystemType: SubsystemType, syncId: String
    ) {
        logger.debug("from: startTopicLevelMessageSyncBlocking messageStorageTypes: $messageStorageType messageSyncType: $messageSyncType " +
                    "syncMode: $syncMode subsystemType: $subsystemType syncId: $syncId")
        // The user id is taken from the contract's info title; a null or empty value stops the run
        // before any status check or lock.
        val currentUserId = BullhornContractHolder.bullhornContract.info.title
        if (currentUserId.isNullOrEmpty()) {
            throw ErrorCodeException(BullhornErrorCode.NO_USER_ID)
        }

        // The same string always maps to the same integer, which serves both as the status key and
        // as phoneNumberHashId in the repository calls.
        val syncIdInt = BullhornUtils.toSyncIdInt(syncId)
        // This check outside the lock fails fast, so a caller whose id is already running never
        // waits on the mutex.
        if (isSyncInProgress(syncIdInt)) {
            throw ErrorCodeException(BullhornErrorCode.MESSAGE_SYNC_IS_ALREADY_IN_PROGRESS)
        }

        // The lock is held across pointer loading and every batch, so a second caller waits until
        // the whole run ends. If it reuses the same id, it then fails the check below.
        syncMutex.withLock {
            // Double-check after acquiring lock
            if (isSyncInProgress(syncIdInt)) {
                throw ErrorCodeException(BullhornErrorCode.MESSAGE_SYNC_IS_ALREADY_IN_PROGRESS)
            }

            // Pointers are filtered by storage types, sync type and subsystem; each element
            // destructures into a set of conversation ids and its page pointer.
            val allPointers = topicRepository.getSyncPointers(
                bullhornPrefs = coreConfig, messageStorageTypes = messageStorageType,
                syncType = messageSyncType, subsystemType = subsystemType
            )

            // Throwing here happens before markSyncInProgress, so a run with no pointers leaves no
            // in-progress status behind.
            if (allPointers.isNullOrEmpty()) {
                throw ErrorCodeException(BullhornErrorCode.NO_SYNC_POINTER)
            }

            val totalTopics = allPointers.size
            logger.debug("from: startTopicLevelMessageSyncBlocking for $subsystemType size $totalTopics")
            // for status tracking
            markSyncInProgress(syncIdInt)

            // Batches run in order. If one throws, the rest are skipped, the exception propagates,
            // and withLock still releases the mutex.
            allPointers.forEach { (conversationIds, pagePointer) ->
                logger.debug("from startTopicLevelMessageSyncBlocking for $subsystemType batch pagePointer ${pagePointer.pointers}")
                syncTopicBatch(
                    messageSyncType,
                    syncId,
                    currentUserId,
                    syncMode,
                    pagePointer,
                    conversationIds,
                    subsystemType,
                    syncIdInt
                )
            }
        }
    }

    /**
     * Dispatches one batch by type. For example, RESTORE calls restoreMessages with context as
     * activity, and SYNC calls syncMessages. In both, syncIdInt is passed as phoneNumberHashId and
     * the conversation ids as syncRequestFlags.
     */
    private suspend fun syncTopicBatch(
        messageSyncType: MessageSyncType,
        syncId: String,
        currentUserId: String,
        syncMode: SyncMode,
        pagePointer: PagePointer,
        conversationIds: Set<String>,
        subsystemType: SubsystemType,
        syncIdInt: Int
    ) {

        // Only RESTORE and SYNC reach the repository; any other type makes the call a no-op.
        when (messageSyncType) {
            MessageSyncType.RESTORE ->
                SyncRepository.getInstance()
                    .restoreMessages(
                        activity = context,
                        coreConfig = coreConfig,
                        transactionId = syncId,
                        userId = currentUserId,
                        syncMode = syncMode,
                        currentPagePointer = pagePointer,
                        syncRequestFlags = conversationIds,
                        subsystemType = subsystemType,
                        gson = gson,
                        phoneNumberHashId = syncIdInt
                    )

            MessageSyncType.SYNC ->
                SyncRepository.getInstance()
                    .syncMessages(
                        context = context,
                        transactionId = syncId,
                        userId = currentUserId,
                        syncRequestFlags = conversationIds,
                        currentPagePointer = pagePointer,
                        syncMode = syncMode,
                        subsystemType = subsystemType,
                        gson = gson,
                        coreConfig = coreConfig,
                        phoneNumberHashId = syncIdInt
                    )
            else -> {} // for compilation
        }
    }

    /**
     * Delegates to the topic sync manager with no user check, status check or lock in this class.
     */
    suspend fun syncTopic(syncId: String) {
        bullhornTopicSyncManager.triggerUsersTopicsSync(syncId)
    }

    /**
     * Storage types are looked up first, and an empty list throws before the user id is read.
     */
    suspend fun triggerMessageRestore(subsystemType: SubsystemType, syncMode: SyncMode, syncId: String) {
        logger.debug("from: triggerMessageRestore subsystemType: $subsystemType syncMode: $syncMode")
        val messageStorageTypes = topicRepository.getMessageStorageTypes(subsystemType)
        if (messageStorageTypes.isEmpty()) {
            throw ErrorCodeException(BullhornErrorCode.NO_MESSAGE_STORAGE_FOUND)
        }
        // RESTORE is fixed here, so every pointer batch of this subsystem goes to restoreMessages.
        startTopicLevelMessageSyncBlocking(
            messageStorageType = messageStorageTypes,
            messageSyncType = MessageSyncType.RESTORE,
            syncMode = syncMode,
            subsystemType = subsystemType,
            syncId = syncId
        )
    }

    // TOPIC - RESTORE
    suspend fun restoreTopicMessages(topicId: String, syncMode: SyncMode, syncId: String) {
        // Single-topic restore repeats the user, status and lock sequence, but it loads pointers
        // by topic id rather than by storage type.
        val currentUserId = BullhornContractHolder.bullhornContract.info.title
        if (currentUserId.isNullOrEmpty()) {
            throw ErrorCodeException(BullhornErrorCode.NO_USER_ID)
        }
        val syncIdInt = BullhornUtils.toSyncIdInt(syncId)
        if (isSyncInProgress(syncIdInt)) {
            throw ErrorCodeException(BullhornErrorCode.MESSAGE_SYNC_IS_ALREADY_IN_PROGRESS)
        }
        syncMutex.withLock {
            if (isSyncInProgress(syncIdInt)) {
                throw ErrorCodeException(BullhornErrorCode.MESSAGE_SYNC_IS_ALREADY_IN_PROGRESS)
            }
            // The result maps a subsystem type to a pair of conversation ids and a page pointer.
            val pointerData = topicRepository.getSyncPointersByTopics(
                listOf(topicId),
                MessageSyncType.RESTORE
            )
            if (pointerData.isNullOrEmpty()) {
                throw ErrorCodeException(BullhornErrorCode.NO_SYNC_POINTER)
            }
            // The status is marked before the first entry is read, so it is set even though only
            // one entry is used.
            markSyncInProgress(syncIdInt)

            // Only the first map entry is restored.
            val (conversationIds, pagePointer) = pointerData.values.firstOrNull()
                ?: return

            if (pointerData.isNotEmpty()) {
                // keys.first() and values.firstOrNull() both take the map's first entry in
                // iteration order. For example, with a map of {CHAT: (ids, p)}, CHAT is paired
                // with ids and p.
                val subsystemType = pointerData.keys.first()
                syncTopicBatch(
                    messageSyncType = MessageSyncType.RESTORE,
                    syncId = syncId,
                    currentUserId = currentUserId,
                    syncMode = syncMode,
                    pagePointer = pagePointer,
                    conversationIds = conversationIds,
                    subsystemType = subsystemType,
                    syncIdInt = syncIdInt
                )
            }
        }
    }

    // CHAT/GROUP - SYNC & RESTORE
    suspend fun triggerMessageSync(subsystemType: SubsystemType, syncMode: SyncMode, syncId: String) {
        logger.debug("from triggerMessageSync subsystemType: $subsystemType syncMode: $syncMode")
        // Same as triggerMessageRestore except that SYNC is fixed, so batches go to syncMessages.
        val messageStorageTypes = topicRepository.getMessageStorageTypes(subsystemType)
        if (messageStorageTypes.isEmpty()) {
            throw ErrorCodeException(BullhornErrorCode.NO_MESSAGE_STORAGE_FOUND)
        }
        startTopicLevelMessageSyncBlocking(
            messageStorageType = messageStorageTypes,
            messageSyncType = MessageSyncType.SYNC,
            syncMode = syncMode,
            subsystemType = subsystemType,
            syncId = syncId
        )
    }

    // TOPIC - SYNC
    suspend fun triggerTopicSync(topicIds: List<String>, syncMode: SyncMode, syncId: String) {
        logger.debug("from triggerMessageSync topicId: $topicIds syncMode: $syncMode syncId: $syncId")
        // Multi-topic sync follows the same user, status and lock order as restoreTopicMessages.
        val currentUserId = BullhornContractHolder.bullhornContract.info.title
        if (currentUserId.isNullOrEmpty()) {
            throw ErrorCodeException(BullhornErrorCode.NO_USER_ID)
        }
        val syncIdInt = BullhornUtils.toSyncIdInt(syncId)
        if (isSyncInProgress(syncIdInt)) {
            throw ErrorCodeException(BullhornErrorCode.MESSAGE_SYNC_IS_ALREADY_IN_PROGRESS)
        }
        syncMutex.withLock {
            if (isSyncInProgress(syncIdInt)) {
                throw ErrorCodeException(BullhornErrorCode.MESSAGE_SYNC_IS_ALREADY_IN_PROGRESS)
            }
            // All requested topic ids go in one lookup; the resulting map groups them by subsystem
            // type.
            val topicPointerData = topicRepository.getSyncPointersByTopics(
                topicIds,
                MessageSyncType.SYNC
            )
            if (topicPointerData.isNullOrEmpty()) {
                throw ErrorCodeException(BullhornErrorCode.NO_SYNC_POINTER)
            }

            // Marked once for the whole run, not once per subsystem.
            markSyncInProgress(syncIdInt)

            // Each subsystem entry becomes one batch. For example, a map with CHAT and GROUP
            // entries produces two sequential syncMessages calls under the same sync id.
            topicPointerData.keys.forEach { subsystemType ->
                val (conversationIds, pagePointer) = topicPointerData[subsystemType] ?: return@forEach
                logger.debug("from startTopicLevelMessageSyncBlocking for $subsystemType batch pagePointer ${pagePointer.pointers}")
                syncTopicBatch(
                    messageSyncType = MessageSyncType.SYNC,
                    syncId = syncId,
                    currentUserId = currentUserId,
                    syncMode = syncMode,
                    pagePointer = pagePointer,
                    conversationIds = conversationIds,
                    subsystemType = subsystemType,
                    syncIdInt = syncIdInt
                )
            }
        }
    }

    /**
     * Because the mutex is not keyed by sync id, runs with different ids also queue behind one
     * another.
     */
    companion object {
        // Shared by all instances so only one message sync runs at a time
        private val syncMutex = Mutex()
    }
}
