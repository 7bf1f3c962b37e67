/*
 * Queues outgoing subsystem message operations and uploads them to the server in batches,
 * reporting outcomes back through registered subsystem callbacks. sendMessageAsync validates
 * operations, wraps them in a PublishedOperations entry on the upload queue, answers the caller
 * through deferredResult and then triggers sending, directly or through a subsystem dispatch
 * strategy. sendMessage runs on one named single-thread pool under a mutex, first replays pending
 * failed-queue entries and then calls dispatchMessageToServer. That method repeatedly takes up to
 * fifty queued entries, uploads them and removes them from the queue, moving server failures onto
 * the failed queue before removal. The dispatcher state and both queues are shared by these steps.
 */
package com.valdano.appandroid.bullhorn.messageCourier.dispatcher

import android.content.Context
import com.valdano.appandroid.bullhorn.datasource.network.model.message.PublishedOperations
import com.valdano.appandroid.bullhorn.datasource.network.model.message.enums.MessageOperationStatus
import com.valdano.appandroid.bullhorn.datasource.network.model.message.enums.SyncRequestFlags
import com.valdano.appandroid.bullhorn.datasource.network.response.BullhornResponse
import com.valdano.appandroid.bullhorn.datasource.network.response.message.MessageSyncResponse
import com.valdano.appandroid.bullhorn.messageCourier.MessageDispatcherState
import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageDispatcherContract
import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageQueueContact
import com.valdano.appandroid.bullhorn.messageCourier.contract.SubSystemRegistrationContract
import com.valdano.appandroid.bullhorn.utility.BullhornUtils
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import com.valdano.bullhorn.api.datasource.network.model.message.operation.MessageOperation
import com.valdano.bullhorn.api.datasource.network.model.message.subsystemSpecificId.SubsystemSpecificId
import com.valdano.bullhorn.api.datasource.network.response.ErrorData
import com.valdano.bullhorn.api.messageCourier.dispatcher.UploadMessageResponse
import com.valdano.bullhorn.api.messageCourier.dispatcher.UploadMessageState
import app.bullhorn4.BullhornPrefs
import app.bullhorn3.BullhornContractHolder
import app.coroutine.ThreadPools
import app.bullhorn5.MessageDispatchComponent
import errorcode.BullhornErrorCode
import errors.ErrorCodeException
import errors.MessageException
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import bullhorn.BullhornModule as LoggerFactory
import app.logging4.Logger
import app.logging4.logger
import app.result.Result
import app.storage.TopicSubscriptionSync
import bullhorn.sync.SyncRepository
import app.time.TimeSource
import analytics.EventTracker

/**
 * The three queue and config fields are filled by the injector in init, so any member that uses
 * them must only run after construction completes.
 */
@Suppress("unused")
class MessageDispatcher(
    private var context: Context,
    private var subSystemRegistrationContract: SubSystemRegistrationContract,
    val topicDao: TopicSubscriptionSync
) : MessageDispatcherContract {

    @Inject
    lateinit var uploadMessageQueueContract: MessageQueueContact<PublishedOperations>

    @Inject
    lateinit var failedMessageQueueContract: MessageQueueContact<UploadMessageResponse>

    @Inject
    lateinit var coreConfig: BullhornPrefs

    companion object {
        /**
         * Upper bound on how many PublishedOperations entries one upload request carries.
         */
        private const val UPLOAD_MESSAGE_BATCH_SIZE = 50
        private const val MESSAGE_DISPATCHER_POOL =
            "message_dispatcher_pool_7d9b9495-a94a-4e59-a521-63f8a9841732"
        /**
         * Bounds the loop in removeMessageWithRetry, which allows one attempt more than this
         * value.
         */
        private const val REMOVE_MESSAGE_RETRY = 3

        /**
         * Both mutexes live in the companion, so every MessageDispatcher instance in the process
         * serialises on the same two locks.
         */
        private val dispatchMessageMutex = Mutex()
        private val acceptUploadMessageMutex = Mutex()
    }

    private val logger: Logger by lazy {
        logger(LoggerFactory::class, { LoggerFactory() })
    }

    private lateinit var messageDispatcherState: MessageDispatcherState

    /**
     * Injection must come first: setMessageDispatcherState only logs and assigns, but later calls
     * read the injected queues, and the lateinit state must hold a value before
     * dispatchMessageToServer reads it.
     */
    init {
        MessageDispatchComponent.Factory.create(context).injectMessageDispatcher(this)
        setMessageDispatcherState(MessageDispatcherState.IDLE)
    }

    private fun acceptMessage(messageOperations: PublishedOperations) {
        addMessageToUploadQueue(messageOperations)
    }

    /**
     * Adds message to the queue
     */
    private fun addMessageToUploadQueue(messageOperations: PublishedOperations) {
        logger.debug("from: addMessageToUploadQueue")
        // runBlocking blocks the calling thread until the suspend addMessage completes, so the
        // entry is on the queue before sendMessageAsync reports success.
        runBlocking {
            uploadMessageQueueContract.addMessage(messageOperations)
        }
    }

    private fun createMessageSyncResponse(data: List<PublishedOperations>):
            MessageSyncResponse {
        val messageIdToSubsystemMap = HashMap<String, HashMap<String, String>>()
        for (publishedOperation in data) {
            var clientOperationIdToMessageStatusMap =
                messageIdToSubsystemMap[publishedOperation.subsystem]
            // Creates the inner map the first time a subsystem appears, so later entries for that
            // subsystem add to the same map.
            if (clientOperationIdToMessageStatusMap == null) {
                clientOperationIdToMessageStatusMap = hashMapOf()
                messageIdToSubsystemMap[publishedOperation.subsystem] =
                    clientOperationIdToMessageStatusMap
            }
            for (messageOperation in publishedOperation.operations) {
                clientOperationIdToMessageStatusMap[messageOperation.clientOperationId] =
                    MessageOperationStatus.NETWORK_FAILURE.value
            }
        }
        return MessageSyncResponse(
            null,
            messageIdToSubsystemMap,
            TimeSource.nowMillis()
        )
    }

    /**
     * recursively dispatches message to the server
     */
    private suspend fun dispatchMessageToServer() {
        val queueSize = uploadMessageQueueContract.size()
        logger.debug("from: dispatchMessageToServer  queue size : " +
                "$queueSize , dispatcher state :$messageDispatcherState")

        // Returns without touching the queue when the state is already IN_PROGRESS.
        if (messageDispatcherState == MessageDispatcherState.IN_PROGRESS) {
            return
        }

        var messages: List<PublishedOperations>?

        if (uploadMessageQueueContract.size() <= 0) {
            setMessageDispatcherState(MessageDispatcherState.COMPLETED)
            return
        }

        // getMessage only reads the top entries; they stay on the queue until the upload outcome
        // is known and removeMessageWithRetry drops exactly messages.size of them.
        messages = getMessage(
            UPLOAD_MESSAGE_BATCH_SIZE
        )

        // Null means reading the queue hit an IOException; the method stops and the state stays
        // unchanged.
        if (messages.isNullOrEmpty())
            return

        val messageList = messages

        logger.debug("from: dispatchMessageToServer  Test threading suspend coroutine " +
                "${Thread.currentThread()}")
        val serverResponse = uploadMessageToServer(messageList)

        logger.debug("from: dispatchMessageToServer  Test threading suspend coroutine after " +
                Thread.currentThread())

        // A null response, for example when no user title is set, leaves the batch queued and the
        // state unchanged for a later sendMessage.
        if (serverResponse == null) {
            return
        }

        // A response without a success flag also ends this pass with the batch still queued.
        val success = serverResponse.success ?: return

        // On success, callbacks run only after the batch is removed, and the recursive call then
        // takes the next batch; if removal fails on every attempt, the batch stays queued and the
        // recursion ends.
        if (success) {
            /**
             * remove messages from queue with retries
             */
            if (removeMessageWithRetry(
                    messages.size
                )
            ) {
                provideSuccessCallbackToSubsystem(serverResponse.data)
                dispatchMessageToServer()
            }
        }

        else if (processMessageUploadFailure(serverResponse.data, messages)) {
            dispatchMessageToServer()

        } else {
            setMessageDispatcherState(MessageDispatcherState.IDLE)
        }
    }

    /**
     * Without a registered strategy the send starts at once; with one, the strategy receives the
     * block and decides when sendMessage runs.
     */
    private fun dispatchMessageViaStrategy(subsystemType: SubsystemType) {
        val strategy = subSystemRegistrationContract
            .getMessageDispatchStrategy(subsystemType)

        if (strategy == null) {
            sendMessage()
            return
        }

        strategy.dispatch {
            sendMessage()
        }
    }

    /**
     * Joins a random UUID, the contract info title and the sum of the subsystem and seed hash
     * codes, so two calls with the same arguments still produce different keys. A null title
     * raises NO_USER_ID, which sendMessageAsync turns into a failed Result.
     */
    @Throws(ErrorCodeException::class)
    private fun getDedupKeyForPublishedOperation(subsystem: String, seed: Long): String {
        val bullhorn = BullhornContractHolder

        if (bullhorn.bullhornContract.info.title == null) {

            throw ErrorCodeException(
                BullhornErrorCode.NO_USER_ID
            )
        }

        return BullhornUtils.joinIdParams(
            UUID.randomUUID().toString(),
            bullhorn.bullhornContract.info.title!!,
            (subsystem.hashCode() + seed.hashCode()).toString()
        )
    }

    /**
     * get top failed queue entries
     */
    @Throws(IOException::class)
    private fun getFailedMessageQueueTopEntries(): List<UploadMessageResponse>? {
        // Requests as many entries as the failed queue reports, so all of its current entries are
        // returned.
        return failedMessageQueueContract.getTopEntries(failedMessageQueueContract.size())
    }

    /**
     * get top messages from upload queue
     */
    private fun getMessage(n: Int): List<PublishedOperations>? {
        var messages: List<PublishedOperations>? = null

        runBlocking {
            try {
                val size = uploadMessageQueueContract.size()
                if (size > 0) {
                    val fetchEntries =
                        if (size > n) n else size
                    messages = getUploadQueueTopEntries(fetchEntries)
                    logger.debug("successfully retrieve messages from queue, size : " +
                            "${uploadMessageQueueContract.size()}")
                }

            } catch (e: IOException) {
                logger.info("fail to retrieve messages from queue, size : " +
                        "${uploadMessageQueueContract.size()}")
            }
        }

        return messages
    }

    /**
     * Gets top entries from upload queue
     */
    @Throws(IOException::class)
    private fun getUploadQueueTopEntries(fetchEntries: Int) =
        uploadMessageQueueContract.getTopEntries(fetchEntries)

    /**
     * ingest processed message on sideline queue
     */
    private fun ingestMessageOnSidelineQueue(serverResponse: MessageSyncResponse): Boolean {
        var result = false

        runBlocking {
            val messageIdToSubsystemMap = serverResponse.operationPublicationStatus

            messageIdToSubsystemMap?.let {
                // existing and i let the catch block undo a partial write. If the top entries are
                // read from the front and removal takes from the front, then with existing = 2 and
                // i = 1 the queue goes from [e1, e2, a1] to [e1, e2, a1, e1, e2], and removing 3
                // leaves [e1, e2].
                val existing = failedMessageQueueContract.size()
                var i = 0
                try {
                    for ((key, value) in messageIdToSubsystemMap) {

                        value?.let {
                            val messageResponse = UploadMessageResponse(
                                key,
                                UploadMessageState.SERVER.value,
                                null,
                                value,
                                0
                            )

                            logger.debug("ingesting message in failed queue : $messageResponse")
                            failedMessageQueueContract.addMessage(messageResponse)
                            i += 1
                        }

                    }

                    result = true

                } catch (e: Exception) {
                    result = false
                    // Errors while undoing are swallowed; the method still reports false so the
                    // caller keeps the batch on the upload queue.
                    try {
                        failedMessageQueueContract.getTopEntries(existing)
                            ?.forEach { entry -> failedMessageQueueContract.addMessage(entry) }
                        failedMessageQueueContract.removeMessage(existing + i) // removing messages on failure
                    } catch (ignored: Exception) {

                    }
                }
            }
        }

        return result
    }

    /**
     * Wraps the reason in a MessageException and records it through the EventTracker logger.
     */
    private fun logToFabric(reason: String) {
        EventTracker.getLogger().log(
            MessageException(reason)
        )
    }

    /**
     * Handle server response or add ops in sideline queue according to the flow
     */
    private fun processMessageUploadFailure(
        data: Any?,
        messageList: List<PublishedOperations>
    ): Boolean {

        var res = false

        logger.debug("from: processMessageUploadFailure data: $data")

        // With no server data every operation in the batch is treated as a network failure; any
        // non-null data is cast to MessageSyncResponse, so another type throws ClassCastException.
        val serverResponse = data ?:
            createMessageSyncResponse(messageList)

        if (ingestMessageOnSidelineQueue(serverResponse as MessageSyncResponse)) {
            runBlocking {
                // Removal happens only after the statuses are safely on the failed queue, so a
                // failed ingest leaves the batch queued for another attempt.
                if (removeMessageWithRetry(messageList.size)) {
                    provideFailureCallbackToSubsystem()
                    res = true
                }
            }
        }
        return res
    }

    private fun provideCallbackToSubsystem(
        subsystem: String,
        response: UploadMessageResponse
    ) {

        subSystemRegistrationContract
            .getSubSystemCallback(
                SubsystemType.from(subsystem)
            )

        logToFabric("unable to provide callback for subsystem : $subsystem")

    }

    /**
     * Provide failed message to subsystem
     */
    private fun provideFailureCallbackToSubsystem() {
        val failureMessageEntries = getFailedMessageQueueTopEntries() ?: return
        for (uploadMessageResponse in failureMessageEntries) {
            subSystemRegistrationContract.getSubSystemCallback(
                SubsystemType.from(uploadMessageResponse.subsystem)
            )

            logger.debug("from: provideFailureCallbackToSubsystem " +
                    "adding message to failed Queue : $uploadMessageResponse")

            uploadMessageResponse.subsystemCallbackAttempt += 1
            failedMessageQueueContract.removeMessage(1)
            failedMessageQueueContract.addMessage(uploadMessageResponse)
        }
    }

    /**
     * Provide success response to subsystem
     */
    private fun provideSuccessCallbackToSubsystem(data: Any?) {
        if (data == null)
            return

        // A reply without operationPublicationStatus produces no callbacks.
        val messageIdToSubsystemMap =
            (data as MessageSyncResponse).operationPublicationStatus ?: return

        for ((subsystem, value) in messageIdToSubsystemMap) {
            logger.debug("provide success callback for " +
                    "${value?.keys} : ${value?.values?.toList()}")

            val succeedIds = arrayListOf<String>()
            val failedMap = hashMapOf<String, String>()

            value?.let {
                for ((key, v) in it) {
                    if (MessageOperationStatus.from(v)
                        == MessageOperationStatus.PUBLISHED) {
                        succeedIds.add(key)
                    }
                    else {
                        failedMap[key] = v
                    }
                }
            }

            val response = UploadMessageResponse(
                subsystem,
                UploadMessageState.SERVER.value,
                succeedIds,
                failedMap,
                0
            )

            provideCallbackToSubsystem(subsystem, response)
        }
    }

    /**
     * removes n message from queue
     */
    private fun removeMessage(n: Int): Boolean {
        logger.debug("from: removeMessage n: $n")

        var result: Boolean

        runBlocking {
            try {
                uploadMessageQueueContract.removeMessage(n)
                logger.debug(
                    "from: removeMessage successfully removed messages from queue, size : " +
                            "${uploadMessageQueueContract.size()}"
                )
                result = true

            } catch (e: IOException) {
                logger.info(
                    "from: removeMessage fail to remove messages from queue, size : " +
                            "${uploadMessageQueueContract.size()}")
                result = false
            }
        }

        return result
    }

    /**
     * Retries removeMessage up to REMOVE_MESSAGE_RETRY times until it succeeds
     */
    private fun removeMessageWithRetry(n: Int): Boolean {
        var retry = 0

        do {
            retry += 1
            if (removeMessage(n)) {
                return true
            }

        } while (retry <= REMOVE_MESSAGE_RETRY)

        return false
    }

    /**
     * Send message from message queue to Server in async manner
     */
    private fun sendMessage() {
        ThreadPools.launchOnSingleThread(
            MESSAGE_DISPATCHER_POOL
        ) {

            dispatchMessageMutex.withLock {
                try {
                    logger.debug("from: sendMessage queue size : ${uploadMessageQueueContract.size()}")

                    /**
                     * pending failure callbacks before dispatching new messages
                     */
                    provideFailureCallbackToSubsystem()

                    dispatchMessageToServer()

                } catch (e: IOException) {
                    logger.info(
                        "fail to add message to queue, size : " +
                                "${uploadMessageQueueContract.size()}"
                    )
                }
            }
        }
    }

    /**
     * sets MessageDispatcherState
     */
    private fun setMessageDispatcherState(state: MessageDispatcherState) {
        logger.debug("from: setMessageDispatcherState messageDispatcherState: $state")
        messageDispatcherState = state
    }

    /**
     * upload messaged to server
     */
    private suspend fun uploadMessageToServer(
        messageList: List<PublishedOperations>
    ): BullhornResponse<Any?>? {

        // No title means no sync id, so the upload is skipped and null is returned.
        val syncId = BullhornContractHolder.bullhornContract.info.title ?:
            return null

        // These three flags go with every upload request from this dispatcher.
        val syncTypes = HashSet<String>()
        syncTypes.add(SyncRequestFlags.NO_GLOBAL_SYNC.value)
        syncTypes.add(SyncRequestFlags.NO_TRANSIENT_SYNC.value)
        syncTypes.add(SyncRequestFlags.NO_MAILBOX_SYNC.value)

        return SyncRepository.getInstance()
            .uploadMessage(context, coreConfig, syncId, syncTypes, messageList)
    }

    /**
     * filter ops lacking topic
     */
    private fun validateMessageOperations(
        operations: List<MessageOperation>
    ): Triple<List<String>, HashMap<String, String?>, List<MessageOperation>> {

        val succeededOperationIds = arrayListOf<String>()
        val failedOperationIds = hashMapOf<String, String?>()
        val succeededMessageOperations = arrayListOf<MessageOperation>()

        for (messageOperation in operations) {
            if (messageOperation.getTopicIdOfOperation() == null) {
                failedOperationIds[messageOperation.clientOperationId] =
                    BullhornErrorCode.NO_TOPIC_FOUND_MESSAGE.message
            } else {
                succeededOperationIds.add(messageOperation.clientOperationId)
                succeededMessageOperations.add(messageOperation)
            }

        }

        return Triple(
            succeededOperationIds,
            failedOperationIds,
            succeededMessageOperations
        )
    }

    /**
     * Publicly exposed method to dispatch message
     */
    override fun dispatchMessageFromQueue() {
        sendMessage()
    }

    /**
     * publish messages asynchronously
     */
    override suspend fun sendMessageAsync(
        subsystem: SubsystemType,
        sender: SubsystemSpecificId,
        operations: List<MessageOperation>,
        deferredResult: (Result) -> Unit
    ) {
        ThreadPools.launchOnSingleThread(
            MESSAGE_DISPATCHER_POOL
        ) {

            logger.debug(
                "from: sendMessageAsync subsystem: $subsystem operations: " +
                        "$operations, thread name ${Thread.currentThread().name}"
            )

            acceptUploadMessageMutex.withLock {
                logger.debug(
                    "from: sendMessageAsync  Test threading suspend coroutine " +
                            Thread.currentThread()
                )
                try {
                    // An unregistered subsystem gets a failed Result, and the return leaves the
                    // whole launched block, so no dispatch is triggered.
                    if (subSystemRegistrationContract.getSubSystemCallback(subsystem) == null) {
                        deferredResult(
                            Result(
                                false,
                                ErrorData(
                                    BullhornErrorCode.SUBSYSTEM_NOT_REGISTERED.message
                                )
                            )
                        )
                        logToFabric("should register $subsystem with bullhorn " +
                                "before performing this operation")
                        return@launchOnSingleThread
                    }

                    val (succeededOperationIds, failedOperationIds, validOperations) =
                        validateMessageOperations(operations)
                    // The same timestamp seeds the dedup key and fills both time fields of the
                    // queued entry.
                    val now = TimeSource.nowMillis()
                    acceptMessage(
                        PublishedOperations(
                            getDedupKeyForPublishedOperation(subsystem.value, now),
                            subsystem.value,
                            sender,
                            validOperations,
                            now,
                            now
                        )
                    )
                    // The CLIENT result lists ids accepted into the queue and those rejected for
                    // lacking a topic; null reasons become empty strings.
                    deferredResult(
                        Result(
                            true,
                            UploadMessageResponse(
                                subsystem.value,
                                UploadMessageState.CLIENT.value,
                                succeededOperationIds,
                                failedOperationIds.mapValues { it.value.orEmpty() },
                                0
                            )
                        )
                    )

                } catch (e: ErrorCodeException) {
                    // Only the NO_USER_ID message is passed through; any other ErrorCodeException
                    // is reported as UNKNOWN_ERROR.
                    var errorMsg = BullhornErrorCode.UNKNOWN_ERROR.message
                    if (e.message == BullhornErrorCode.NO_USER_ID.message) {
                        errorMsg = BullhornErrorCode.NO_USER_ID.message
                    }
                    deferredResult(
                        Result(
                            false,
                            ErrorData(
                                errorMsg
                            )
                        )
                    )
                } catch (e: Exception) {
                    deferredResult(
                        Result(
                            false,
                            ErrorData(
                                BullhornErrorCode.UNKNOWN_ERROR.message
                            )
                        )
                    )
                }
            }
            // Runs after the lock is released and also after a caught error, so queued entries
            // from earlier calls are still sent.
            dispatchMessageViaStrategy(subsystem)
        }
    }
}
