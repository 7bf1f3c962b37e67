/*
 * Serves pages of messages for one topic or one subsystem from the local store, and falls back to
 * a network sync when the local page is short. Each public getter first passes the row range from
 * the caller's pointers to the store handler, then reads a page anchored at the end row id. If
 * fewer than limit rows come back and the delivery mode is BACKED_BY_NETWORK_BLOCKING, it asks the
 * sync contract to sync and reads the page again in the contract's callback. Results are ApiResult
 * objects whose pointers are rebuilt from the page's first and last messages. Callbacks are
 * bridged to coroutines by passing one continuation from suspendCoroutine through runBlocking into
 * the fetch helpers, which resume it.
 */
package bullhorn.sync

import android.content.Context
import app.bullhorn5.MessageComponent
import bullhorn.BullhornModule
import app.bullhorn.messaging.MessageDispatcher2 as BullhornSyncApiContract
import app.bullhorn.messaging.DeliveryMode
import app.logging4.logger
import app.result.Result
import app.storage.MessageQuery
import app.storage.MessageSyncHandler
import app.sync.SyncMode
import com.valdano.appandroid.bullhorn.utility.BullhornUtils
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncType
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import errorcode.BullhornErrorCode
import errors.ErrorCodeException
import kotlinx.coroutines.runBlocking
import messaging.topic.MessageTopicView
import messaging.entity.MessageEntity
import app.messaging5.MessageIdentity
import com.valdano.appandroid.bullhorn.datasource.network.processor.TopicUpdateForMessage
import results.ApiResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Both store handlers are kept for the instance's lifetime, while the context is used only by init
 * to build the component.
 */
class MessageSyncRepository(
    context: Context,
    private val messageDao: MessageSyncHandler,
    private val messageTopicViewDao: MessageQuery

) {

    /**
     * The logger is built lazily, on the first debug call rather than at construction.
     */
    private val logger by lazy {
        logger(BullhornModule::class, { BullhornModule() })
    }

    init {
        MessageComponent.create(context)
            .inject(this)
    }

    /**
     * This field is lateinit and is read only on the network paths of triggerTopicSync and
     * triggerSubsystemSync, so it must be assigned before those paths run, or they throw
     * UninitializedPropertyAccessException.
     */
    lateinit var bullhornSyncApiContract: BullhornSyncApiContract

    /**
     * Builds the pointers as "<sequenceNumber>###<messageId>". For example, a page of [seq 5 id a,
     * seq 9 id b] with deletedAlready true gives latest "9###b" and oldest "5###a". With
     * deletedAlready false it gives "9###b" and the caller's oldPointer unchanged. A null or empty
     * page keeps both input pointers as they are.
     */
    private fun constructSyncResponse(
        isSYnced: Boolean,
        messages: List<MessageTopicView>?,
        oldPointer: String,
        latestPointer: String,
        deletedAlready: Boolean
    ): ApiResult {

        var currentLatestPointer = latestPointer
        var currentOldestPointer = oldPointer
        messages?.let {
            if (messages.isNotEmpty()) {
                // Indexing size - 1 is safe because the list is known to be non-empty here. With a
                // single item, first and last are the same message, so both rebuilt pointers are
                // equal.
                val lastItem = messages.get(messages.size.minus(1))
                currentLatestPointer =
                    lastItem.message.sequenceNumber.toString() + "###" + lastItem.message.messageId
                // deletedAlready is true only when the caller sent an empty pointer, so the oldest
                // pointer is taken from the page only when the caller had none.
                if (deletedAlready) {
                    val firstItem = messages.get(0)
                    currentOldestPointer =
                        firstItem.message.sequenceNumber.toString() + "###" + firstItem.message.messageId
                }
            }
        }
        logger.debug("from: constructSubsystemMessageSyncResponse latestPointer: $currentLatestPointer oldestPointer: $currentOldestPointer")

        return ApiResult(
            messages,
            currentOldestPointer,
            currentLatestPointer,
            isSYnced,
            null
        )
    }

    /**
     * Returns (end row id, false) after handing the parsed range to syncTopics, or (0, true) when
     * either pointer is empty. The first value becomes the page anchor and the second becomes
     * deletedAlready. For example, if splitId's first parts are "3" for oldPointer and "12" for
     * latestPointer, it calls syncTopics(…, 3, 12) and returns (12, false).
     */
    private fun deleteSubsystemMessages(
        subsystemType: SubsystemType,
        oldPointer: String,
        latestPointer: String
    ): Pair<Long, Boolean> {
        var rowIdToStart = 0L
        var rowIdToEnd = 0L
        var messageDeleted = false
        // Both pointers must be non-empty, because one empty pointer skips both parsing and the
        // store call entirely.
        if (oldPointer.isNotEmpty() && latestPointer.isNotEmpty()) {
            val (startRowId, endRowId) = parseRowIds(oldPointer, latestPointer)
            rowIdToStart = startRowId
            rowIdToEnd = endRowId
            // This store call runs before the page read in the public getter, so the read sees the
            // store as syncTopics left it.
            messageDao.syncTopics(
                messageTopicViewDao,
                subsystemType,
                startRowId,
                endRowId
            )
            logger.debug("from: getMessageTopicViewLatestFirst delete message start: $rowIdToStart end: $rowIdToEnd")


        } else messageDeleted = true

        return Pair(rowIdToEnd, messageDeleted)
    }

    /**
     * This is the topic counterpart of deleteSubsystemMessages, with the same (end row id, deleted
     * flag) result. It calls syncTopic with only the topic id and the range, so with both pointers
     * empty it returns (0, true) and touches no store.
     */
    private fun deleteTopicMessages(
        topicId: String,
        oldPointer: String,
        latestPointer: String
    ): Pair<Long, Boolean> {
        var rowIdToStart = 0L
        var rowIdToEnd = 0L
        var messageDeleted = false
        if (oldPointer.isNotEmpty() && latestPointer.isNotEmpty()) {
            val (startRowId, endRowId) = parseRowIds(oldPointer, latestPointer)
            rowIdToStart = startRowId
            rowIdToEnd = endRowId
            messageDao.syncTopic(
                topicId,
                startRowId,
                endRowId
            )
            logger.debug("from: getMessageTopicViewLatestFirst delete message from: $rowIdToStart end: $rowIdToEnd")
        } else messageDeleted = true

        return Pair(rowIdToEnd, messageDeleted)
    }

    /**
     * A query failure is printed and then thrown to the caller. UNKNOWN gives null, so callers
     * can tell "no rows" from "error".
     */
    private suspend fun getSubsystemMessages(
        subsystemType: SubsystemType,
        limit: Int,
        rowId: Long,
        messageSyncType: MessageSyncType
    ): List<MessageTopicView>? {

        logger.debug("getMessages message sync type ${messageSyncType.value} ${subsystemType.value} rowId: $rowId limit: $limit")

        var messages: List<MessageTopicView>? = null
        try {
            // Callers in this class always pass SYNC here, so the local read uses queryFirstPage,
            // and messageSyncType in the callers only decides which network call is made.
            messages = when (messageSyncType) {
                MessageSyncType.SYNC -> {
                    messageTopicViewDao.queryFirstPage(subsystemType.value, rowId, limit)
                }

                MessageSyncType.RESTORE -> {
                    messageTopicViewDao.queryPreviousPage(subsystemType.value, rowId, limit)
                }

                MessageSyncType.UNKNOWN -> null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ex
        }
        return messages
    }

    /**
     * This follows the same contract as getSubsystemMessages: failures are printed and rethrown,
     * and UNKNOWN gives null. For topics, SYNC reads queryLastPage and RESTORE reads
     * queryNextPage, both keyed by topicId.
     */
    private suspend fun getTopicMessages(
        topicId: String,
        limit: Int,
        rowId: Long,
        messageSyncType: MessageSyncType
    ): List<MessageTopicView>? {

        logger.debug("getMessages topicId $topicId message sync type ${messageSyncType.value} rowId: $rowId $limit")

        var messages: List<MessageTopicView>? = null
        try {
            messages = when (messageSyncType) {
                MessageSyncType.SYNC -> {
                    messageTopicViewDao.queryLastPage(topicId, rowId, limit)
                }

                MessageSyncType.RESTORE -> {
                    messageTopicViewDao.queryNextPage(topicId, rowId, limit)
                }

                MessageSyncType.UNKNOWN -> null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ex
        }
        return messages
    }

    // A pointer is "<rowId>###<messageId>"; only its row id part is read here.
    private fun parseRowIds(oldPointer: String, latestPointer: String): kotlin.Pair<Long, Long> {
        // toLong throws NumberFormatException when the first part is not numeric, and nothing on
        // the path up to the public getter catches it. The exception therefore leaves the getter
        // before any read.
        val newRowId =
            BullhornUtils.splitId(latestPointer)[0]
                .toLong()
        val oldRowId =
            BullhornUtils.splitId(oldPointer)[0]
                .toLong()
        // The pair is ordered (old, latest), which is the start-then-end order that the delete
        // helpers destructure.
        return Pair(oldRowId, newRowId)
    }

    /**
     * Resolves the continuation passed in from the public getter. A local page of at least limit
     * rows is returned as it is, marked synced. A shorter page goes to the network only in
     * blocking network mode; otherwise the short page, or null, is returned.
     */
    private suspend fun fetchSubsystemMessages(
        subsystemType: SubsystemType,
        oldPointer: String,
        latestPointer: String,
        deliveryMode: DeliveryMode,
        limit: Int,
        rowId: Long,
        messageSyncType: MessageSyncType,
        deletedAlready: Boolean,
        continuation: Continuation<ApiResult?>
    ) {
        var syncResponse: ApiResult? = null
        // A failure in this local read is not caught here. It propagates out through runBlocking
        // in the public getter instead of going through the continuation.
        getSubsystemMessages(subsystemType, limit, rowId, MessageSyncType.SYNC)?.let {
            syncResponse = constructSyncResponse(
                true,
                it,
                oldPointer,
                latestPointer,
                deletedAlready
            )
        }

        // A null read counts as 0 rows, so it always takes the short-page branch unless limit is 0
        // or less.
        val messagesSize = syncResponse?.items?.size ?: 0

        // For example, with limit 20, a local page of 20 rows resumes at once. A page of 7 rows
        // either triggers the sync or is returned as 7 rows.
        if (messagesSize >= limit) {
            BullhornUtils.runOnNonMainThread { continuation.resume(syncResponse) }
        }else {
            try {
                // Any other delivery mode skips the network, and the short local page is returned
                // with isSynced true.
                if(deliveryMode == DeliveryMode.BACKED_BY_NETWORK_BLOCKING) {
                    syncResponse = triggerSubsystemSync(
                        subsystemType,
                        messagesSize,
                        rowId,
                        limit,
                        messageSyncType,
                        SyncMode.SINGLE_STEP,
                        oldPointer,
                        latestPointer,
                        deletedAlready
                    )
                }
                // Unlike the full-page branch, this branch resumes on the current thread instead
                // of through runOnNonMainThread.
                continuation.resume(syncResponse)
            } catch (ex: Exception) {
                continuation.resumeWithException(ex)
            }
        }
    }

    /**
     * This mirrors fetchSubsystemMessages for a single topic and uses triggerTopicSync for the
     * network step. Note that triggerTopicSync takes its arguments in a different order.
     */
    private suspend fun fetchTopicMessages(
        topicId: String,
        oldPointer: String,
        latestPointer: String,
        deliveryMode: DeliveryMode,
        limit: Int,
        rowId: Long,
        messageSyncType: MessageSyncType,
        deletedAlready: Boolean,
        continuation: Continuation<ApiResult?>
    ) {
        var syncResponse: ApiResult? = null
        getTopicMessages(topicId, limit, rowId, MessageSyncType.SYNC)?.let {
            syncResponse = constructSyncResponse(
                true,
                it,
                oldPointer,
                latestPointer,
                deletedAlready
            )
        }
        val messagesSize = syncResponse?.items?.size ?: 0

        if (messagesSize >= limit) {
            BullhornUtils.runOnNonMainThread { continuation.resume(syncResponse) }
        }else {
            try {
                if(deliveryMode == DeliveryMode.BACKED_BY_NETWORK_BLOCKING) {
                    syncResponse = triggerTopicSync(
                        messageSyncType,
                        messagesSize,
                        topicId,
                        rowId,
                        limit,
                        oldPointer,
                        latestPointer,
                        deletedAlready
                    )
                }
                continuation.resume(syncResponse)
            } catch (ex: Exception) {
                continuation.resumeWithException(ex)
            }
        }
    }

    /**
     * The topic is synced over the network, then the store is read again. isSynced in the result
     * is the sync's success flag, and the call fails with the error if the re-read fails.
     */
    private suspend fun triggerTopicSync(
        messageSyncType: MessageSyncType,
        messagesSize: Int,
        topicId: String,
        rowId: Long,
        limit: Int,
        oldPointer: String,
        latestPointer: String,
        deletedAlready: Boolean
    ): ApiResult? = suspendCoroutine { continuation ->
        if (messagesSize < limit) {
            // Runs when the contract reports back. runBlocking is needed because the callback is
            // not a suspend context, and the read failure is captured so that it reaches the
            // waiting caller through the continuation instead of being thrown inside the callback.
            // The callback must fire at most once, because a second resume of the same
            // continuation throws IllegalStateException.
            val listener: (result: Result) -> Unit = { result ->
                var topicMessages: ApiResult? = null
                logger.debug("from: triggerMessageSyncIfRequired topic: ${result.success}")
                val readFailure = runCatching { runBlocking {
                    getTopicMessages(
                        topicId,
                        limit,
                        rowId,
                        MessageSyncType.SYNC
                    )?.let {
                        topicMessages = constructSyncResponse(
                            result.success,
                            it,
                            oldPointer,
                            latestPointer,
                            deletedAlready
                        )
                    }
                } }.exceptionOrNull()
                BullhornUtils.runOnNonMainThread { if (readFailure != null) continuation.resumeWithException(readFailure) else continuation.resume(topicMessages) }
            }
            // messageSyncType picks only the network call here: SYNC syncs the topic as a
            // one-element group, and RESTORE syncs it as a channel. The read in the listener
            // always uses SYNC.
            when (messageSyncType) {
                MessageSyncType.SYNC -> {
                    bullhornSyncApiContract.sendToGroup(
                        listOf(topicId),
                        SyncMode.SINGLE_STEP,
                        listener
                    )
                }

                MessageSyncType.RESTORE -> {
                    bullhornSyncApiContract.sendToChannel(
                        topicId,
                        SyncMode.SINGLE_STEP,
                        listener
                    )
                }

                MessageSyncType.UNKNOWN -> {
                    continuation.resumeWithException(
                        ErrorCodeException(
                            BullhornErrorCode.UNKNOWN_ERROR
                        )
                    )
                }
            }
        } else {
            // This branch is reached only when messagesSize >= limit. fetchTopicMessages calls
            // this function only below the limit, so that caller never takes it.
            continuation.resumeWithException(
                ErrorCodeException(
                    BullhornErrorCode.UNKNOWN_ERROR
                )
            )
        }
    }

    /**
     * Same flow as triggerTopicSync, but for a subsystem. SYNC schedules with the caller's
     * syncMode, while RESTORE always uses SINGLE_STEP. fetchSubsystemMessages passes SINGLE_STEP,
     * so from there both branches use the same mode. The result's isSynced is the callback's
     * success flag.
     */
    private suspend fun triggerSubsystemSync(
        subsystemType: SubsystemType,
        messagesSize: Int,
        rowId: Long,
        limit: Int,
        messageSyncType: MessageSyncType,
        syncMode: SyncMode,
        oldPointer: String,
        latestPointer: String,
        deletedAlready: Boolean
    ): ApiResult? = suspendCoroutine { continuation ->
        if (messagesSize < limit) {
            // The subsystem page is read again after the sync reports. A read that returns null
            // resumes with null, and a read that throws resumes with that exception, both on a
            // non-main thread.
            val subsystemSyncListener = { result: Result ->
                var subsystemMessages: ApiResult? = null
                val readFailure = runCatching { runBlocking {
                    getSubsystemMessages(
                        subsystemType,
                        limit,
                        rowId,
                        MessageSyncType.SYNC
                    )?.let {
                        logger.debug("from: triggerMessageSyncIfRequired size: ${it.size} result: $subsystemMessages and success: ${result.success}")
                        subsystemMessages = constructSyncResponse(
                            result.success,
                            it,
                            oldPointer,
                            latestPointer,
                            deletedAlready
                        )
                    }
                } }.exceptionOrNull()
                BullhornUtils.runOnNonMainThread { if (readFailure != null) continuation.resumeWithException(readFailure) else continuation.resume(subsystemMessages) }
            }
            when (messageSyncType) {
                MessageSyncType.SYNC -> {
                    bullhornSyncApiContract.scheduleToSubsystem(
                        subsystemType,
                        syncMode,
                        subsystemSyncListener
                    )
                }

                MessageSyncType.RESTORE -> {
                    bullhornSyncApiContract.sendToSubsystem(
                        subsystemType,
                        SyncMode.SINGLE_STEP,
                        subsystemSyncListener
                    )
                }

                // UNKNOWN fails immediately without contacting the contract, so the listener is
                // never registered on this path.
                MessageSyncType.UNKNOWN -> {
                    continuation.resumeWithException(
                        ErrorCodeException(
                            BullhornErrorCode.UNKNOWN_ERROR
                        )
                    )
                }
            }
        } else {
            continuation.resumeWithException(
                ErrorCodeException(
                    BullhornErrorCode.UNKNOWN_ERROR
                )
            )
        }
    }


    /**
     * Returns true only when messageDao.getBatchSize() returns without throwing. Its return value
     * is discarded, so the result reports success or failure and not any count.
     */
    suspend fun deleteAll(): Boolean {
        logger.debug("from : delete")
        var isDeleted = false

        try {
            messageDao.getBatchSize()
            isDeleted = true
        } catch (ex: Exception) {
            // a failed delete is reported as false
        }
        return isDeleted
    }

    /**
     * Newest-first topic page. It hands the pointer range to the store, reads from the returned
     * row id, and uses RESTORE for any network sync. With both pointers empty, the anchor row id
     * is 0 and the oldest pointer is rebuilt from the page.
     */
    suspend fun getMessageTopicViewLatestFirst(
        topicId: String,
        oldPointer: String,
        latestPointer: String,
        deliveryMode: DeliveryMode,
        limit: Int
    ): ApiResult? = suspendCoroutine { continuation ->
        val (rowId, isMessageDeleted) = deleteTopicMessages(topicId, oldPointer, latestPointer)

        logger.debug("from : getMessageTopicViewLatestFirst topicId: $topicId oldPointer: $oldPointer latestPointer: $latestPointer rowId: $rowId limit:$limit")

        // runBlocking blocks the calling thread until fetchTopicMessages returns. When a network
        // sync is needed, that includes waiting for the contract's callback.
        runBlocking {
            fetchTopicMessages(
                topicId,
                oldPointer,
                latestPointer,
                deliveryMode,
                limit,
                rowId,
                MessageSyncType.RESTORE,
                isMessageDeleted,
                continuation
            )
        }
    }

    /**
     * Same as getMessageTopicViewLatestFirst, except that a short page triggers the SYNC network
     * call, which is a group sync, instead of the RESTORE call.
     */
    suspend fun getMessageTopicViewOldestFirst(
        topicId: String,
        oldPointer: String,
        latestPointer: String,
        deliveryMode: DeliveryMode,
        limit: Int
    ): ApiResult? = suspendCoroutine { continuation ->
        val (rowId, isMessageDeleted) = deleteTopicMessages(topicId, oldPointer, latestPointer)

        logger.debug("from : getMessageTopicViewOldestFirst topicId: $topicId oldPointer: $oldPointer latestPointer: $latestPointer rowId: $rowId limit $limit")

        runBlocking {
            fetchTopicMessages(
                topicId,
                oldPointer,
                latestPointer,
                deliveryMode,
                limit,
                rowId,
                MessageSyncType.SYNC,
                isMessageDeleted,
                continuation
            )
        }
    }

    /**
     * Newest-first subsystem page. syncTopics gets the range first, and a short page in blocking
     * network mode triggers sendToSubsystem through the RESTORE branch.
     */
    suspend fun getMessagesForSubsystemLatestFirst(
        subsystemType: SubsystemType,
        oldPointer: String,
        latestPointer: String,
        deliveryMode: DeliveryMode,
        limit: Int
    ): ApiResult? = suspendCoroutine { continuation ->
        val (rowId, isMessageDeleted) = deleteSubsystemMessages(
            subsystemType,
            oldPointer,
            latestPointer
        )

        logger.debug("from : getMessagesForSubsystemLatestFirst subsystemType: $subsystemType oldPointer: $oldPointer latestPointer: $latestPointer rowid: $rowId limit $limit")

        runBlocking {
            fetchSubsystemMessages(
                subsystemType,
                oldPointer,
                latestPointer,
                deliveryMode,
                limit,
                rowId,
                MessageSyncType.RESTORE,
                isMessageDeleted,
                continuation
            )
        }
    }

    /**
     * Same as getMessagesForSubsystemLatestFirst, except that a short page triggers
     * scheduleToSubsystem through the SYNC branch.
     */
    suspend fun getMessagesForSubsystemOldestFirst(
        subsystemType: SubsystemType,
        oldPointer: String,
        latestPointer: String,
        deliveryMode: DeliveryMode,
        limit: Int
    ): ApiResult? = suspendCoroutine { continuation ->
        val (rowId, isMessageDeleted) = deleteSubsystemMessages(
            subsystemType,
            oldPointer,
            latestPointer
        )

        logger.debug("from : getMessagesForSubsystemOldestFirst subsystemType: $subsystemType oldPointer: $oldPointer latestPointer: $latestPointer rowId:$rowId limit $limit")

        runBlocking {
            fetchSubsystemMessages(
                subsystemType,
                oldPointer,
                latestPointer,
                deliveryMode,
                limit,
                rowId,
                MessageSyncType.SYNC,
                isMessageDeleted,
                continuation
            )
        }
    }


    /**
     * All three lists go to processMessages in a single call, so it is up to that handler how
     * additions, topic updates and identity updates are ordered or grouped. Nothing is caught
     * here, so any failure propagates to the caller.
     */
    suspend fun updateMessageAndTopicData(
        messagesToAdd: ArrayList<MessageEntity>,
        messagesToDelete: ArrayList<TopicUpdateForMessage>,
        messageToUpdate: ArrayList<MessageIdentity>
    ) {
        logger.debug("from : updateMessageAndTopicData messageEntitySize: ${messagesToAdd.size} and topicSize : ${messagesToDelete.size}")
        messageDao.processMessages(
            messagesToAdd,
            messagesToDelete,
            messageToUpdate
        )
    }
}
