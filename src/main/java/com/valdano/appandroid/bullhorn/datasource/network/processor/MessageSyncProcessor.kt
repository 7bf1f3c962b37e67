/*
 * Handles the server reply to a message sync request: it parses the JSON body, stores message and
 * topic changes, decides whether another page must be fetched, and reports when the sync is
 * finished. processResponse injects the dependencies and branches on success. On success, request
 * metadata is read from the extras map, processMessages writes entities and topic updates through
 * messageRepository, and processMessageSync builds a page pointer from topics that returned a full
 * page, then either requests the next page through SyncRepository or calls announceSyncCompleted.
 * The lateinit fields and context are set inside processResponse, so every other method depends on
 * it running first.
 */
package com.valdano.appandroid.bullhorn.datasource.network.processor

import android.content.Context
import app.bullhorn3.BullhornContractHolder
import app.bullhorn4.BullhornPrefs
import app.bullhorn5.BullhornSyncComponent
import app.logging4.logger
import bullhorn.BullhornModule as LoggerConfig
import app.messaging5.MessageIdentity
import com.valdano.veldevia.core.network.response.BaseResponse
import app.sync.SyncMode
import app.sync2.SyncResultPublisher
import app.time.TimeSource
import bullhorn.sync.MessageSyncRepository
import bullhorn.sync.SyncRepository
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.valdano.appandroid.bullhorn.datasource.network.model.message.TopicOperations
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.GlobalSyncPointer
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.MailboxSyncPointer
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.PagePointer
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.SyncPointer
import com.valdano.appandroid.bullhorn.datasource.network.response.BullhornErrorResponse
import com.valdano.appandroid.bullhorn.datasource.network.response.message.MessageSyncResponse
import com.valdano.appandroid.bullhorn.datasource.network.response.message.MessageSyncResponseWrapper
import com.valdano.appandroid.bullhorn.utility.BullhornUtils
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncStatus
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncType
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import messaging.entity.MessageEntity
import sync.SyncStatusStore

class MessageSyncProcessor {
    /**
     * Filled by injectMessageSync inside processResponse; reading any of these lateinit fields
     * before that call throws UninitializedPropertyAccessException.
     */
    lateinit var coreConfig: BullhornPrefs
    lateinit var gson: Gson
    lateinit var messageRepository: MessageSyncRepository
    lateinit var bullhornChangePublisher: SyncResultPublisher

    private val logger by lazy { logger(LoggerConfig::class, { LoggerConfig() }) }
    /**
     * Kept from the latest processResponse call so triggerSyncCallForMessageDownload can hand it
     * to SyncRepository when it asks for the next page.
     */
    private lateinit var context: Context



    suspend fun onSyncCompleted(requestId: String) {
    }

    suspend fun processResponse(
        context: Context,
        response: BaseResponse,
        extras: HashMap<String, String>?
    ) {
        // Stored before injection so the follow-up download request has a context to use.
        this.context = context
        // Must run before the gson use below, because gson is one of the injected fields.
        BullhornSyncComponent.Factory.create(context).injectMessageSync(this)

        if (response.isSuccess) {
            val successResponse: JsonObject? = gson.fromJson(response.body, JsonObject::class.java)
            // A body that parses to null has nothing to store, so the sync is announced as
            // finished and successful.
            if (successResponse == null) {
                this.announceSyncCompleted(extras, true)
                return
            }
            // The body is parsed twice. The typed wrapper supplies fields, and the raw JsonObject
            // is kept so each message operation's original JSON can be serialized again in
            // processMessages.
            val responseWrapper = gson.fromJson(
                successResponse,
                MessageSyncResponseWrapper::class.java
            )
            processSuccessResponse(responseWrapper, extras, successResponse)
        } else {
            // A malformed error body becomes null instead of throwing, so processErrorResponse
            // still runs and the sync is still closed as failed.
            val errorResponse: BullhornErrorResponse? = try {
                gson.fromJson(response.body, BullhornErrorResponse::class.java)
            } catch (e: JsonParseException) {
                null
            }
            // The retry count is passed in as errorType and is only logged.
            processErrorResponse(response.retryCount, errorResponse, extras)
        }
    }

    /**
     * Either key may be missing from extras, and each step runs only when its key is present. The
     * status id is marked SYNCED even when syncSuccess is false, so the flag only reaches the
     * published result.
     */
    private suspend fun announceSyncCompleted(
        extras: HashMap<String, String>?,
        syncSuccess: Boolean
    ) {
        var syncId: String? = null
        var messageSyncStatusId: String? = null
        if (extras != null) {
            syncId = extras[SYNC_ID]
            messageSyncStatusId = extras[MESSAGE_SYNC_STATUS_ID]
        }
        logger.debug("from: announceSyncCompleted syncId : "+syncId+" and messageSyncStatusId : "+messageSyncStatusId+" ")
        if (messageSyncStatusId != null) {
            SyncStatusStore.putMessageSyncStatus(
                BullhornUtils.toSyncIdInt(messageSyncStatusId),
                MessageSyncStatus.SYNCED
            )
        }
        if (syncId != null) {
            // collectCompletedSync fills this list as an output parameter, and the publish step is
            // skipped when the list stays empty.
            val messageIdentities = ArrayList<String>()
            bullhornChangePublisher.collectCompletedSync(syncId, messageIdentities)
            if (!messageIdentities.isEmpty()) {
                bullhornChangePublisher.publishSyncResult(messageIdentities, syncSuccess)
            }
        }
    }

    /**
     * Continues only for a wrapper with success true and non-null data. Any other reply, and any
     * exception thrown further down (including from the repository or publisher), still ends with
     * announceSyncCompleted(extras, true).
     */
    private suspend fun processSuccessResponse(
        response: MessageSyncResponseWrapper?,
        extras: HashMap<String, String>?,
        responseBlob: JsonObject,
    ) {
        logger.debug("from: processSuccessResponse requestType: " + response);
        try {
            if (response != null && response.success && response.data != null) {
                // Page size used as a threshold throughout: a topic that returns fewer operations
                // than this is treated as fully synced.
                val requestedCount = BullhornUtils.getMessageSyncSize(
                    null, coreConfig, gson
                )
                // These defaults remain when extras is null. A null status id then makes
                // processMessageSync finish instead of requesting another page.
                var syncMode = SyncMode.UNKNOWN
                var syncRequestFlags: Set<String> = HashSet()
                var messageSyncType = MessageSyncType.UNKNOWN
                var messageSyncStatusId: Int? = null
                var syncId: String? = null
                if (extras != null) {
                    syncMode = SyncMode.fromLabel(extras[SYNC_MODE])
                    messageSyncType =
                        MessageSyncType.from(extras[MESSAGE_SYNC_TYPE])
                    val flags = extras[SYNC_REQUEST_FLAGS]
                    if (flags != null) {
                        // The flags arrive as a JSON array string. The TypeToken supplies the
                        // generic HashSet<String> type that erasure would otherwise lose.
                        syncRequestFlags = gson.fromJson(
                            flags,
                            object : TypeToken<HashSet<String>>() {}.type
                        )
                    }
                    syncId = extras[SYNC_ID]
                    // A non-numeric id becomes null here, which later makes processMessageSync
                    // finish the sync rather than page further.
                    messageSyncStatusId = extras[MESSAGE_SYNC_STATUS_ID]?.toIntOrNull()
                }
                processMessageSyncResponse(
                    syncId, messageSyncStatusId, messageSyncType, syncMode,
                    syncRequestFlags, requestedCount,
                    response.data, extras,
                    responseBlob.getAsJsonObject("data")
                );
                return
            }
            this.announceSyncCompleted(extras, true)
        } catch (e: Exception) {
            logger.error("from: processSuccessResponse requestType ", e);
            this.announceSyncCompleted(extras, true);
        }
    }

    /**
     * Only logs and closes the sync as failed; no retry is started here.
     */
    private suspend fun processErrorResponse(
        errorType: Int,
        errorResponse: BullhornErrorResponse?,
        extras: HashMap<String, String>?
    ) {
        logger.info("from: processErrorResponse requestType: errorResponse: " + errorResponse + " errorType: " + errorType)
        announceSyncCompleted(extras, false)
    }

    /**
     * Order matters: messages are stored first, then the page pointer is built and the next
     * request is sent or completion is announced.
     */
    private suspend fun processMessageSyncResponse(
        syncId: String?,
        messageSyncStatusId: Int?,
        messageSyncType: MessageSyncType,
        syncMode: SyncMode,
        syncRequestFlags: Set<String>?,
        requestedCount: Int,
        response: MessageSyncResponse,
        extras: HashMap<String, String>?,
        messageSyncResponseBlob: JsonObject
    ) {
        logger.debug(
            "from: processMessageSyncResponse requestType: syncId: " + syncId +
                    " messageSyncType: " + messageSyncType + " syncMode: " + syncMode +
                    " syncRequestFlags: " + syncRequestFlags + "requestedCount: " + requestedCount
        )
        val topicOperations = response.operations
        // This array and topicOperations come from the same "operations" field, so processMessages
        // walks both by one shared index.
        val topicOperationsJsonArray = messageSyncResponseBlob.getAsJsonArray("operations")

        processMessages(topicOperations, requestedCount, messageSyncType, topicOperationsJsonArray)
        processMessageSync(
            syncId,
            messageSyncStatusId,
            requestedCount,
            topicOperations,
            syncRequestFlags,
            messageSyncType,
            syncMode,
            extras
        )
    }

    private suspend fun processMessageSync(
        syncId: String?,
        messageSyncStatusId: Int?,
        requestedCount: Int,
        operations: List<TopicOperations>?,
        syncRequestFlags: Set<String>?,
        messageSyncType: MessageSyncType,
        syncMode: SyncMode,
        extras: HashMap<String, String>?
    ) {
        val pagePointerForSync = constructPagePointerForSync(requestedCount, operations, syncId, messageSyncType, syncMode)
        logger.debug("from: processMessageSync pagePointer " + pagePointerForSync);
        // The user id is taken from the contract info's title. Without it no follow-up request is
        // made.
        val userContract = BullhornContractHolder.bullhornContract.info
        val userId = userContract.title;
        // Because && binds tighter than ||, "no syncDate and no pointers" is a single clause.
        // SINGLE_STEP mode always finishes after one response, whatever the pointer holds.
        if (userId.isNullOrEmpty() || messageSyncStatusId == null || pagePointerForSync == null || pagePointerForSync.syncDate == null && pagePointerForSync.pointers == null || syncMode == SyncMode.SINGLE_STEP) {
            announceSyncCompleted(extras, true);
            return;
        }
        triggerSyncCallForMessageDownload(
            userId, syncId, messageSyncStatusId, pagePointerForSync,
            syncRequestFlags, messageSyncType, syncMode, extras
        );
    }

    /**
     * Only FULL_SYNC with type SYNC or RESTORE sends a request. Other combinations return without
     * announcing completion.
     */
    private suspend fun triggerSyncCallForMessageDownload(
        userId: String, syncId: String?, messageSyncStatusId: Int,
        pagePointer: PagePointer?, syncRequestFlags: Set<String>?,
        messageSyncType: MessageSyncType, syncMode: SyncMode,
        extras: HashMap<String, String>?
    ) {
        val subsystemType =
            SubsystemType.from(extras?.get(SUBSYSTEM_TYPE))
        logger.debug("from: triggerSyncCallForMessageDownload pagePointer: " + pagePointer + " syncMode: " + syncMode)
        when (syncMode) {
            SyncMode.FULL_SYNC ->
                when (messageSyncType) {
                    // The !! relies on processMessageSync having already rejected a null pointer.
                    MessageSyncType.SYNC ->
                        SyncRepository.getInstance().syncMessages(
                            context, syncId, userId, syncRequestFlags.orEmpty(), pagePointer!!,
                            syncMode, subsystemType, gson, coreConfig, messageSyncStatusId
                        )
                    MessageSyncType.RESTORE ->
                        SyncRepository.getInstance().restoreMessages(
                            context, coreConfig, syncId, userId, syncRequestFlags.orEmpty(),
                            syncMode, pagePointer, subsystemType, gson, messageSyncStatusId
                        )
                    else -> {}
                }
            else -> {}
        }
    }

    /**
     * Builds three parallel collections across all topics and writes them in one repository call
     * at the end.
     */
    private suspend fun processMessages(
        topicOperations: List<TopicOperations>?, requestedCount: Int,
        messageSyncType: MessageSyncType, topicOperationsJsonArray: JsonArray?
    ) {
        val messageEntities =
            ArrayList<MessageEntity>()
        val messageIdentities = ArrayList<MessageIdentity>()
        val topicUpdateForMessages =
            ArrayList<TopicUpdateForMessage>()
        if (topicOperations != null) {
            for (i in topicOperations.indices) {
                val topicOp = topicOperations[i]
                val topicId = topicOp.topicId
                val pointer = topicOp.pointer
                val messageOperations = topicOp.operations
                if (messageOperations != null) {
                    // Index i lines up the typed topic with its raw JSON object. A topic with null
                    // operations adds nothing, not even a topic update.
                    val messagesInJson = topicOperationsJsonArray!!.get(i)
                        .asJsonObject.getAsJsonArray("operations")
                    for (j in messageOperations.indices) {
                        val messageOp = messageOperations[j]
                        val serverMessageId = messageOp.getServerMessageId()
                        // Operations without a server id are skipped. They still use up their
                        // index j, so later operations stay aligned with messagesInJson.
                        if (serverMessageId == null) {
                            logger.debug(
                                "invalid server messageId " + messageOp.clientOperationId +
                                        " " + messageOp.getMessageData() + " " +
                                        messageOp.getPayload()
                            )
                            continue
                        }
                        val messageOpJsonElement = messagesInJson[j]
                        val messageOpJsonString =
                            gson.toJson(messageOpJsonElement)
                        // The entity id joins the server id, the topic's oldest pointer and the
                        // update timestamp, so the same message with a newer update time gets a
                        // different id.
                        val messageEntity =
                            MessageEntity(
                                BullhornUtils.joinIdParams(
                                    serverMessageId,
                                    pointer.getOldestPointer(),
                                    messageOp.getMessageUpdateTimeStamp().toString()
                                ),
                                serverMessageId,
                                topicId,
                                messageOp.type,
                                messageOp,
                                messageOp.getMessageCreatedTimeStamp(),
                                messageOp.getMessageUpdateTimeStamp(),
                                null
                            )
                        messageEntities.add(messageEntity)
                        // Pairs the server id with the operation's raw JSON text as it appeared in
                        // the response.
                        val messageIdentity = MessageIdentity(
                            serverMessageId,
                            messageOpJsonString
                        )
                        messageIdentities.add(messageIdentity)
                    }
                    // For example, with requestedCount 50, a topic returning 20 operations is
                    // SYNCED (20 < 50), and under RESTORE the flag becomes 1. A topic returning 50
                    // is IN_PROGRESS, so the flag is 0.
                    val isRestored =
                        getMessageSyncStatus(
                            messageOperations.size,
                            requestedCount
                        ) == MessageSyncStatus.SYNCED.value && messageSyncType == MessageSyncType.RESTORE
                    // Added for every topic with a non-null operations list, even when all of its
                    // operations were skipped, and stamped with the current time.
                    val topicUpdate = TopicUpdateForMessage(
                        topicId, pointer.getOldestPointer(), pointer.getLestPointer(),
                        TimeSource.nowMillis(), (if (isRestored) 1 else 0).toByte()
                    )
                    topicUpdateForMessages.add(topicUpdate)
                }
            }
        }
        logger.debug("pushing messageEntity $messageEntities and $topicUpdateForMessages")
        // messageIdentities is not checked separately because it only grows alongside
        // messageEntities.
        if (messageEntities.size > 0 || topicUpdateForMessages.size > 0) {
            messageRepository.updateMessageAndTopicData(
                messageEntities, topicUpdateForMessages, messageIdentities
            )
        }
    }

    /**
     * Only MAILBOX and GLOBAL topics are considered. A topic that returned a full page gets a
     * pointer keyed by topic id for the next request, while a short page marks the topic as done.
     * Returns null when no pointer is left, and returns an empty PagePointer(null, null) when
     * operations is null.
     */
    private fun constructPagePointerForSync(
        requestedCount: Int,
        operations: List<TopicOperations>?,
        syncId: String?,
        messageSyncType: MessageSyncType,
        syncMode: SyncMode
    ): PagePointer? {
        val pagePointer = PagePointer(null, null)
        if (operations != null) {
            val pointers = HashMap<String, SyncPointer>()
            val requestSyncTopic = HashSet<String>()
            val requestSyncSubsystem = HashSet<SubsystemType>()
            val completedSyncSubsystem = HashSet<SubsystemType>()
            for (operation in operations) {
                val subsystemType = SubsystemType.from(operation.subsystemType)
                val jsonPagePointer = operation.pointer
                val messageStorageType =
                    MessageStorageType.from(jsonPagePointer.type)
                if (messageStorageType == MessageStorageType.MAILBOX || messageStorageType == MessageStorageType.GLOBAL) {
                    val pointerOperationCount : Int = operation.operations?.size ?: 0
                    // For example, with requestedCount 50, topic A with 50 operations gets a
                    // pointer and topic B with 12 is recorded as requested. In SINGLE_STEP mode
                    // every topic is recorded as requested, so no pointers are built and null is
                    // returned.
                    if (pointerOperationCount < requestedCount || syncMode == SyncMode.SINGLE_STEP) {
                        requestSyncTopic.add(operation.topicId)
                        requestSyncSubsystem.add(subsystemType)
                    } else {
                        completedSyncSubsystem.add(subsystemType)
                        val topicId = operation.topicId
                        val pointer: SyncPointer
                        when (messageStorageType) {
                            MessageStorageType.MAILBOX -> pointer =
                                MailboxSyncPointer(
                                    operation.pointer.getLestPointer(),
                                    operation.pointer.getOldestPointer()
                                )
                            MessageStorageType.GLOBAL -> pointer =
                                GlobalSyncPointer(
                                    operation.pointer.getLestPointer(),
                                    operation.pointer.getOldestPointer()
                                )
                            else -> throw IllegalStateException("this app version does not support $messageStorageType")
                        }
                        // A repeated topic id overwrites the earlier pointer, keeping the last one
                        // seen.
                        pointers[topicId] = pointer
                    }
                }
            }
            if (pointers.size > 0) {
                pagePointer.pointers = pointers
            }
            // A subsystem with at least one full-page topic is removed, so collectSubsystemSync
            // runs only for subsystems whose listed topics all came back short.
            for (completedSyncType in completedSyncSubsystem) {
                requestSyncSubsystem.remove(completedSyncType)
            }
            // One shared output list gathers identities from both collect loops, so the result is
            // published once, always with success true.
            val messageIdentities = ArrayList<String>()
            // Without a sync id nothing is collected or published, but the page pointer is still
            // returned.
            if (syncId != null) {
                for (topicId in requestSyncTopic) {
                    bullhornChangePublisher.collectTopicSync(
                        syncId,
                        messageSyncType,
                        syncMode,
                        topicId,
                        messageIdentities
                    )
                }
                for (completedSyncType in requestSyncSubsystem) {
                    bullhornChangePublisher.collectSubsystemSync(
                        syncId,
                        messageSyncType,
                        syncMode,
                        completedSyncType,
                        messageIdentities
                    )
                }
            }
            if (!messageIdentities.isEmpty()) {
                bullhornChangePublisher.publishSyncResult(messageIdentities, true)
            }
            // Nothing left to page through
            if (pagePointer.syncDate == null && (pagePointer.pointers?.size ?: 0) == 0) {
                return null
            }
        }
        return pagePointer
    }

    /**
     * Compares one topic's returned count with the page size: 49 of 50 gives SYNCED and 50 of 50
     * gives IN_PROGRESS. A count above the page size also gives IN_PROGRESS.
     */
    private fun getMessageSyncStatus(
        responseCountOfMessageForTopic: Int,
        requestedCount: Int
    ): Int {
        return if (responseCountOfMessageForTopic < requestedCount) {
            MessageSyncStatus.SYNCED.value
        } else {
            MessageSyncStatus.IN_PROGRESS.value
        }
    }

    /**
     * Keys read from the extras map passed into processResponse. Whoever builds that map must use
     * these exact strings.
     */
    companion object {
        const val SYNC_ID = "message_sync_id"
        const val MESSAGE_SYNC_STATUS_ID = "message_sync_status_id"
        const val SYNC_MODE = "syncMode"
        const val SUBSYSTEM_TYPE = "subsytem_type"
        const val MESSAGE_SYNC_TYPE = "messageSyncType"
        const val SYNC_REQUEST_FLAGS = "syncRequestFlags"
    }
}
