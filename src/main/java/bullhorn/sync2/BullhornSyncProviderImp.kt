/*
 * Starts background message and topic syncs for a subsystem, a list of topics, one topic or a
 * fixed all-topics id, and reports failures on a result channel. Each public entry point builds a
 * sync id, subscribes the caller's callback under that id, and then launches the work on the
 * shared message sync pool with an exception handler. Failures go through
 * handleMessageSyncException or handleTopicSyncException into postErrorResult, which notifies the
 * channel for the id and sends an analytics event. When the kill switch in the prefs is on, no
 * work is launched and an error result is posted instead. Sync state is shared with other code
 * through SyncStatusStore.
 */
package bullhorn.sync2

import app.analytics.AnalyticsSink
import app.bullhorn.messaging.FetchSource
import app.bullhorn.messaging.MessageDispatcher2
import app.bullhorn4.BullhornPrefs
import app.coroutine.ThreadPools
import app.logging4.Logger
import app.logging4.logger
import app.result.Result
import app.sync.SyncMode
import app.sync2.SyncChannelBroker
import app.sync4.SyncCompletedItem
import app.sync5.TopicMessageSyncManager
import bullhorn.BullhornModule
import com.valdano.appandroid.bullhorn.datasource.network.model.topic.enums.TopicSyncStatus
import com.valdano.appandroid.bullhorn.utility.BullhornUtils
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncStatus
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncType
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import com.valdano.bullhorn.api.datasource.network.response.ErrorData
import errorcode.BullhornErrorCode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import notifications.NotificationChannelHelper
import sync.SyncStatusStore

class BullhornSyncProviderImp(
    private var bullhornSyncManager: TopicMessageSyncManager,
    private val coreConfig: BullhornPrefs,
    private val topicApiContract: FetchSource,
    private val analyticsManagerContract: AnalyticsSink,
) : MessageDispatcher2 {

    /**
     * Created on first use, so building the module-scoped logger is deferred until something is
     * logged.
     */
    private val logger: Logger by lazy {
        logger(BullhornModule::class, { BullhornModule() }, BullhornSyncProviderImp::class.java.simpleName)
    }

    companion object {
        /**
         * Fixed id used by cancelAll as both the subscription id and the topic id passed to the
         * sync manager.
         */
        const val CANCEL_ALL_SYNC_ID = "QUzPs0wFftSTRNkl7zolIjWJ4eVE8mdE"
        const val MESSAGE_SYNC_EXECUTOR_POOL = "message_sync_pool"
    }
    /**
     * Called only after a topic-sync failure, so the stored topic status returns to NOT_SYNCED.
     */
    private fun resetTopicSyncStatus() {
        SyncStatusStore.updateTopicSyncStatus(TopicSyncStatus.NOT_SYNCED)
    }

    /**
     * Registers the callback on the notification channel for syncId. Only a RuntimeException is
     * caught; it is logged and handed to onError, and callers still launch the sync afterwards.
     */
    private fun addSubscription(syncId: String, callback: (Result) -> Unit, onError: (Throwable) -> Unit) {
        try {
            NotificationChannelHelper.subscribe(
                syncId,
                callback,
                SyncCompletedItem()
            )
        } catch (e: RuntimeException) {
            logger.error("Error in adding subscription", e)
            onError(e)
        }
    }

    /**
     * Despite its name, this asks the manager for a message restore of the whole subsystem;
     * sendToSubsystem uses it with type RESTORE.
     */
    private suspend fun runSubsystemSync(type: SubsystemType, syncMode: SyncMode, syncId: String) {
        bullhornSyncManager.triggerMessageRestore(type, syncMode, syncId)
    }

    private suspend fun runTopicSync(topicId: String, syncMode: SyncMode, syncId: String) {
        bullhornSyncManager.restoreTopicMessages(topicId, syncMode, syncId)
    }

    /**
     * Despite its name, this asks the manager for a message sync of the subsystem;
     * scheduleToSubsystem uses it with type SYNC.
     */
    private suspend fun runSubsystemRestore(type: SubsystemType, syncMode: SyncMode, syncId: String) {
        bullhornSyncManager.triggerMessageSync(type, syncMode, syncId)
    }

    private suspend fun runTopicsSync(topicIds: List<String>, syncMode: SyncMode, syncId: String) {
        bullhornSyncManager.triggerTopicSync(topicIds, syncMode, syncId)
    }

    /**
     * Used by cancelAll, where topicId is always CANCEL_ALL_SYNC_ID.
     */
    private suspend fun checkSyncPoint(topicId: String) {
        bullhornSyncManager.syncTopic(topicId)
    }

    /**
     * The string syncId is turned into the integer key that SyncStatusStore uses for message
     * status.
     */
    private fun markSyncedById(syncId: String) {
        SyncStatusStore.putMessageSyncStatus(BullhornUtils.toSyncIdInt(syncId), MessageSyncStatus.SYNCED)
    }

    /**
     * The launched block runs with an exception handler, so any throwable from the sync manager
     * ends up in handleMessageSyncException unless it is the already-in-progress error.
     */
    private fun startMessageSync(
        block: suspend CoroutineScope.() -> Unit,
        syncId: String,
        topicId: String? = null,
        type: MessageSyncType,
        callback: ((Result) -> Unit)?
    ) {
        val exceptionHandler = CoroutineExceptionHandler { context, throwable ->
            // A sync that is already running is only logged, not reported as a failure
            if (throwable.message == BullhornErrorCode.MESSAGE_SYNC_IS_ALREADY_IN_PROGRESS.message) {
                logger.logLazy { "BullhornSyncProviderImp, MESSAGE_SYNC_IS_ALREADY_IN_PROGRESS: syncId: $syncId, topicId: $topicId, messageSyncType: $type error: ${throwable.message}" }
                return@CoroutineExceptionHandler
            }
            handleMessageSyncException(syncId, topicId, type, callback, throwable, context)
        }
        // With the kill switch on, the block never runs and an error is posted even when callback
        // is null.
        if (!coreConfig.isKillSwitchEnabled) {
            ThreadPools.launch(threadPoolName = MESSAGE_SYNC_EXECUTOR_POOL, exceptionHandler = exceptionHandler, job = block)
        } else {
            postErrorResult(
                syncId = syncId,
                context = null,
                success = false,
                exception = Exception(BullhornErrorCode.BULLHORN_KILL_SWITCH_APPLIED.message)
            )
        }
    }

    private fun startTopicSync(
        block: suspend CoroutineScope.() -> Unit,
        topicId: String,
        callback: ((Result) -> Unit)?
    ) {
        // An already-running topic sync is dropped silently here, without logging.
        val exceptionHandler = CoroutineExceptionHandler { context, throwable ->
            if (throwable.message != BullhornErrorCode.TOPIC_SYNC_IS_ALREADY_IN_PROGRESS.message) {
                handleTopicSyncException(topicId, callback, context, throwable)
            }
        }
        if (!coreConfig.isKillSwitchEnabled) {
            ThreadPools.launch(threadPoolName = MESSAGE_SYNC_EXECUTOR_POOL, exceptionHandler = exceptionHandler, job = block)
        } else {
            // Unlike startMessageSync, the kill-switch error is posted only when a callback was
            // supplied.
            callback?.let {
                postErrorResult(
                    syncId = topicId,
                    context = null,
                    success = false,
                    exception = Exception(BullhornErrorCode.BULLHORN_KILL_SWITCH_APPLIED.message)
                )
            }
        }
    }

    /**
     * The error handling runs in a new coroutine on the same pool, separate from the one that
     * failed.
     */
    private fun handleMessageSyncException(
        syncId: String,
        topicId: String?,
        type: MessageSyncType,
        callback: ((Result) -> Unit)?,
        throwable: Throwable,
        context: CoroutineContext?
    ) {
        ThreadPools.launch(threadPoolName = MESSAGE_SYNC_EXECUTOR_POOL) {
            logger.debug("BullhornSyncProviderImp, handleMessageSyncException: syncId: $syncId, topicId: $topicId, messageSyncType: $type error: ${throwable.message}")
            // The sync is marked SYNCED no matter which error occurred, before any result is
            // posted.
            markSyncedById(syncId)
            // A topic restore without a sync pointer takes its success flag from the topic API
            if (type == MessageSyncType.RESTORE && topicId != null &&
                throwable.message == BullhornErrorCode.NO_SYNC_POINTER.message) {
                // This branch is reachable only from sendToChannel, the one caller that passes a
                // non-null topicId with RESTORE.
                val keepBuffering = topicApiContract.fetchFromChannel(topicId)
                // success is true only when the low 8 bits of keepBuffering.toInt() equal 1; for
                // example, 1 gives true, while 0 or 2 give false.
                postErrorResult(
                    syncId = syncId,
                    context = context,
                    success = keepBuffering.toInt().toByte() == 1.toByte(),
                    exception = throwable
                )
            } else {
                postErrorResult(
                    syncId = syncId,
                    context = context,
                    success = false,
                    exception = throwable
                )
            }
        }
    }

    private fun handleTopicSyncException(
        topicId: String,
        callback: ((Result) -> Unit)?,
        context: CoroutineContext?,
        throwable: Throwable
    ) {
        // The topic status is reset even when there is no callback to notify.
        resetTopicSyncStatus()
        callback?.let {
            postErrorResult(
                syncId = topicId,
                context = context,
                success = false,
                exception = throwable
            )
        }
    }

    /**
     * Every call, success or not, sends the channel notification and then tracks the same
     * NO_BULLHORN_POINTER_FOUND analytics event with the message and id.
     */
    private fun postErrorResult(
        syncId: String,
        success: Boolean,
        context: CoroutineContext?,
        exception: Throwable
    ) {
        // ErrorData carries only the exception message, which may be null.
        val errorData = ErrorData(exception.message)
        SyncChannelBroker.notifyChannel(syncId, success, errorData)
        logger.info("BullhornSyncProviderImp, from: postResultOnCallback exception: ${exception.message} context: $context")
        val properties =  hashMapOf<String, Any?>()
        properties["errorMessage"] = exception.message
        properties["Id"] = syncId
        analyticsManagerContract.track(
            "BULLHORN",
            "NO_BULLHORN_POINTER_FOUND",
            properties,
            true
        )
    }

    /**
     * The id is built from the subsystem value, mode label and RESTORE. This keeps it apart from
     * scheduleToSubsystem's id for the same subsystem and mode, which uses SYNC.
     */
    override fun sendToSubsystem(subsystemType: SubsystemType, syncMode: SyncMode, callback: (Result) -> Unit) {
        val type = MessageSyncType.RESTORE
        val syncId = BullhornUtils.hashIdParams(subsystemType.value, syncMode.label, type.value).toString()
        // If subscribing fails, the failure is handled as a RESTORE error with no topicId, so the
        // NO_SYNC_POINTER branch cannot apply.
        addSubscription(syncId, callback) {
            handleMessageSyncException(syncId, null, MessageSyncType.RESTORE, callback, it, null)
        }
        startMessageSync(
            block = { runSubsystemSync(subsystemType, syncMode, syncId) },
            syncId = syncId,
            type = type,
            callback = callback
        )
    }

    override fun sendToGroup(topicIds: List<String>, syncMode: SyncMode, callback: (Result) -> Unit) {
        val type = MessageSyncType.SYNC
        // The topic ids are spread ahead of the mode label and type. Their order is part of what
        // builds the id, so the same topics in another order may give a different id.
        val syncId = BullhornUtils.hashIdParams(*topicIds.toTypedArray(), syncMode.label, type.value).toString()

        addSubscription(syncId, callback) {
            handleMessageSyncException(syncId, null, MessageSyncType.SYNC, callback, it, null)
        }
        startMessageSync(
            block = { runTopicsSync(topicIds, syncMode, syncId) },
            syncId = syncId,
            type = type,
            callback = callback
        )
    }

    /**
     * Same flow as sendToSubsystem, but with type SYNC and the manager's message sync in place of
     * restore.
     */
    override fun scheduleToSubsystem(subsystemType: SubsystemType, syncMode: SyncMode, callback: (Result) -> Unit) {
        val type = MessageSyncType.SYNC
        val syncId = BullhornUtils.hashIdParams(subsystemType.value, syncMode.label, type.value).toString()
        addSubscription(syncId, callback) {
            handleMessageSyncException(syncId, null, MessageSyncType.SYNC, callback, it, null)
        }
        startMessageSync(
            block = { runSubsystemRestore(subsystemType, syncMode, syncId) },
            syncId = syncId,
            type = type,
            callback = callback
        )
    }

    override fun sendToChannel(topicId: String, syncMode: SyncMode, callback: (Result) -> Unit) {
        val type = MessageSyncType.RESTORE
        // The id is built from the topic id, mode label and RESTORE; this topicId is also passed
        // on, so a NO_SYNC_POINTER failure can consult the topic API.
        val syncId = BullhornUtils.hashIdParams(topicId, syncMode.label, type.value).toString()

        addSubscription(syncId, callback) {
            handleMessageSyncException(syncId, topicId, MessageSyncType.RESTORE, callback, it, null)
        }
        startMessageSync(
            block = { runTopicSync(topicId, syncMode, syncId) },
            syncId = syncId,
            topicId = topicId,
            type = type,
            callback = callback
        )
    }

    /**
     * With no callback, nothing is subscribed and kill-switch or failure results are not posted,
     * but the sync still runs.
     */
    override fun cancelAll(callback: ((Result) -> Unit)?) {
        callback?.let {
            // Errors from subscribing go through the topic-sync error path, which resets the topic
            // status.
            addSubscription(CANCEL_ALL_SYNC_ID, it) { throwable ->
                handleTopicSyncException(CANCEL_ALL_SYNC_ID, callback, null, throwable)
            }
        }
        startTopicSync(
            block = { checkSyncPoint(CANCEL_ALL_SYNC_ID) },
            topicId = CANCEL_ALL_SYNC_ID,
            callback = callback
        )
    }
}
