package com.valdano.galvoza.core.datasource.bullhorn

import android.content.Context
import app.bullhorn.messaging.DeliveryMode
import app.bullhorn.messaging.FetchSource
import app.bullhorn.messaging.MessageDispatcher2
import app.bullhorn.messaging.MessagePublisher
import app.core2.CoreModule
import app.crm.TopicSyncState
import app.notification.data.RestoreState
import app.result.Result
import app.sync.SyncMode
import com.google.gson.Gson
import com.valdano.appandroid.bullhorn.utility.BullhornUtils
import com.valdano.galvoza.api.MessageDownloader
import com.valdano.galvoza.core.GalvozaRegistry
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences
import com.valdano.galvoza.core.datasource.config.QuietHoursConfig
import com.valdano.galvoza.core.processor.DataSourceType
import com.valdano.galvoza.core.processor.MessagePayloadProcessor
import com.valdano.galvoza.db.dao.CrmBullhornSyncPointerDao
import results.ApiResult
import vellania.GalvozaRepository
import vellania.GalvozaRepository.Direction
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Downloads bullhorn messages for the subsystem and for single topics, feeding them to the payload
 * processor and keeping sync pointers. The injected lateinit fields must be set before any fetch,
 * or the first access throws UninitializedPropertyAccessException.
 */
class CRMBullhornDataDownloader(
    private val context: Context,
    configProvider: CrmNotificationPreferences
) : GalvozaRepository {

    @Inject
    lateinit var bullhornSyncApiContract: MessageDispatcher2

    @Inject
    lateinit var messageProviderApiContract: MessagePublisher

    @Inject
    lateinit var topicApiContract: FetchSource

    @Inject
    lateinit var dataProcessor: MessagePayloadProcessor

    @Inject
    lateinit var crmSyncPointerDao: CrmBullhornSyncPointerDao

    private val configDataStore = configProvider.preferences

    @Inject
    lateinit var gson: Gson

    private val messagePageSize: Int
        get() {
            // Get page size adjusted based on the bullhorn subsystem type from Registry
            val bullhornSubsystemType = GalvozaRegistry.bullhornSubsystemType
            // Read fresh on every access, so the size sent with a request and the size a page is
            // later compared against can differ if the registry or config changes in between.
            return BullhornUtils.getMessageSyncSizeFromContext(bullhornSubsystemType.value, context, gson)
        }

    /**
     * Find sync pointer for a given topic ID
     *
     * @param topicId The ID of the topic to find pointer for
     * @return The TopicSyncState containing pointer information, or null if not found
     */
    private fun findSyncPointer(topicId: String): TopicSyncState? {
        return crmSyncPointerDao.getSyncPointer(topicId)
    }

    private suspend fun fetchSubsystemTopicIds(): Boolean {
        return topicApiContract.fetchFromSubsystem(GalvozaRegistry.bullhornSubsystemType)
    }

    private suspend fun isTopicFullRestored(topicId: String): Boolean {
        // A fetchFromChannel result of exactly 1 counts as fully restored; any other byte means
        // not yet.
        return topicApiContract.fetchFromChannel(topicId) == 1.toByte()
    }

    private fun saveSyncPointers(oldestPointer: String, latestPointer: String) {
        configDataStore.putBullhornSubsystemPointers(
            QuietHoursConfig.BullhornSubsystemPointers(
                oldestPointer = oldestPointer,
                latestPointer = latestPointer
            )
        )
    }


    /**
     * Saves a single sync pointer for a topic
     *
     * @param topicId The ID of the topic
     * @param syncPageResponse The response containing pointer values to save
     */
    private fun persistSyncState(
        topicId: String,
        syncPageResponse: ApiResult?,
        state: RestoreState = RestoreState.PARTIALLY_RESTORED
    ) {
        if (syncPageResponse == null) return
        crmSyncPointerDao.insert(
            TopicSyncState(
                topicId = topicId,
                oldestMessagePointer = syncPageResponse.label,
                newestMessagePointer = syncPageResponse.message,
                syncState = state
            )
        )
    }

    /**
     * Handles subsystem msgs download completion and checks for more pending requests
     */
    private suspend fun subsystemDownloadCompleted() {
        CoreModule.instance.debug("subsystemDownloadCompleted")
        // The sync is stopped before the queue is drained, because the queued request re-enters
        // through fetchSummary with isFollowUp false and must pass the canStartSubsystemSync
        // check.
        CRMSyncState.stopSubsystemSync()
        checkPendingSubsystemSyncs()
    }

    /**
     * Handles topic messages download completion and checks for more pending requests
     */
    private suspend fun topicDownloadCompleted() {
        CRMSyncState.stopTopicSync()
        checkPendingTopicSyncs()
    }

    /**
     * Checks for pending subsystem sync requests and processes the next one if available
     */
    private suspend fun checkPendingSubsystemSyncs() {
        if (CRMSyncState.hasPendingSubsystemRequests()) {
            // Only one queued request is started here; the rest run one by one, as each finished
            // download calls this check again.
            val nextRequest = CRMSyncState.nextPendingSubsystemRequest()
            nextRequest?.let {
                fetchSummary(
                    mode = it.mode,
                    messageSyncMode = it.synMode,
                    callback = it.callback
                )
            }
        }
    }

    /**
     * Checks for pending topic sync requests and processes the next one if available
     */
    private suspend fun checkPendingTopicSyncs() {
        if (CRMSyncState.hasPendingTopicRequests()) {
            val nextRequest = CRMSyncState.nextPendingTopicRequest()
            nextRequest?.let {
                fetchChart(
                    topicId = it.topicID,
                    mode = it.mode,
                    messageSyncMode = it.synMode,
                    callback = it.callback
                )
            }
        }
    }

    // API request helper methods
    private suspend fun requestSubsystemMessages(
        messageSyncMode: DeliveryMode,
        pointers: QuietHoursConfig.BullhornSubsystemPointers?
    ): ApiResult? = suspendCoroutine { cont ->
        val oldestPointer = pointers?.oldestPointer?:""
        val latestPointer = pointers?.latestPointer?:""

        // The callback must fire exactly once: a second resume of a suspendCoroutine continuation
        // throws, and with no call this coroutine never resumes.
        messageProviderApiContract.publishToSubsystem(
            type = GalvozaRegistry.bullhornSubsystemType, oldestPointer = oldestPointer,
            latestPointer = latestPointer, pageSize = messagePageSize, mode = messageSyncMode
        ) { result ->
            cont.resume(result)
        }
    }

    private suspend fun requestTopicMessages(
        topicId: String,
        messageSyncMode: DeliveryMode,
        pointers: TopicSyncState?
    ): ApiResult? = suspendCoroutine { cont ->
        val oldestPointer = pointers?.oldestMessagePointer?:""
        val latestPointer = pointers?.newestMessagePointer?:""

        messageProviderApiContract.publishToChannel(
            topicId = topicId, oldestPointer = oldestPointer,
            latestPointer = latestPointer, pageSize = messagePageSize, mode = messageSyncMode
        ) { result ->
            cont.resume(result)
        }
    }

    // API request helper methods
    private suspend fun requestSubsystemRestoreMessages(
        messageSyncMode: DeliveryMode,
        pointers: QuietHoursConfig.BullhornSubsystemPointers?
    ): ApiResult? = suspendCoroutine { cont ->
        val oldestPointer = pointers?.oldestPointer?:""
        val latestPointer = pointers?.latestPointer?:""

        messageProviderApiContract.scheduleToSubsystem(
            type = GalvozaRegistry.bullhornSubsystemType, oldestPointer = oldestPointer,
            latestPointer = latestPointer, pageSize = messagePageSize, mode = messageSyncMode
        ) { result ->
            cont.resume(result)
        }
    }

    private suspend fun requestTopicRestoreMessages(
        topicId: String,
        messageSyncMode: DeliveryMode,
        pointers: TopicSyncState?
    ): ApiResult? = suspendCoroutine { cont ->
        val oldestPointer = pointers?.oldestMessagePointer?:""
        val latestPointer = pointers?.newestMessagePointer?:""

        messageProviderApiContract.scheduleToChannel(
            topicId = topicId, oldestPointer = oldestPointer,
            latestPointer = latestPointer, pageSize = messagePageSize, mode = messageSyncMode
        ) { result ->
            cont.resume(result)
        }
    }

    /**
    * Common method to handle subsystem messages download for both forward and reverse sync
    *
    * @param mode Sync mode (FORWARD or REVERSE)
    * @param messageSyncMode Bullhorn communication mode
    * @param callback Callback to notify about the download status
    * @param isFollowUp Whether this is a follow-up call
    */
    private suspend fun downloadSubsystemMessages(
        mode: Direction,
        messageSyncMode: DeliveryMode,
        callback: MessageDownloader.DownloadCallback?,
        isFollowUp: Boolean
    ) {
        // Check if we can start a new sync
        if (!isFollowUp && !CRMSyncState.canStartSubsystemSync()) {
            CoreModule.instance.debug("cannot start sync right now. holding in pending sync")
            // A sync is already running, so the request is queued with its callback and replayed
            // when that sync completes.
            CRMSyncState.holdPendingSubsystemSyncs(CRMSyncState.SyncRequest(mode, messageSyncMode, callback))
            return
        }

        // Get sync pointers from storage
        val pointers = configDataStore.getBullhornSubsystemPointers()
        CoreModule.instance.debug("Pointers read: ${pointers?.latestPointer} , ${pointers?.oldestPointer}")

        // Make API request based on sync mode
        val syncResponse = if (mode != Direction.FORWARD) {
            requestSubsystemRestoreMessages(messageSyncMode, pointers)
        } else {
            requestSubsystemMessages(messageSyncMode, pointers)
        }

        // Process messages if available
        if (!syncResponse?.items.isNullOrEmpty()) {
            val payloads =  syncResponse?.items
            CoreModule.instance.debug("${payloads?.size} : Size of payloads")

            val dataSourceType = if (mode == Direction.FORWARD)
                DataSourceType.BULLHORN_SYNC else DataSourceType.BULLHORN_RESTORE

            dataProcessor.processMessages(payloads, dataSourceType)
        }

        // Save pointers
        CoreModule.instance.debug("Pointers saving: ${syncResponse?.message} , ${syncResponse?.label}")
        // The label becomes the oldest pointer and the message the latest. A null response, or one
        // without pointers, keeps the stored pointers, so the next request resumes from them.
        saveSyncPointers(syncResponse?.label ?: pointers?.oldestPointer ?: "", syncResponse?.message ?: pointers?.latestPointer ?: "")

        // Check if we need to download more data
        if (syncResponse?.hasMore == true) {
            // For forward sync, continue while full pages are received
            if (mode == Direction.FORWARD && (syncResponse.items?.size
                    ?: -1) >= messagePageSize) {
                CoreModule.instance.debug("requesting more data as full size data received")
                // Follow-up pages pass isFollowUp true to skip the start check, since this call
                // still holds the running sync. With a page size of 20, a page of 20 items plus
                // hasMore fetches again, while 12 items plus hasMore stops and reports success. A
                // null item list counts as -1 and never continues.
                downloadSubsystemMessages(mode, messageSyncMode, callback, true)
                return
            }
            
            // For reverse sync, a partial page means the restore may be complete
            if (mode == Direction.REVERSE && (syncResponse.items?.size ?: 0) < messagePageSize) {
                if (fetchSubsystemTopicIds()) {
                    CoreModule.instance.debug("full reverse download complete")
                    configDataStore.putAllMessagesRestored(true)
                }
            }
        } else {
            // Any response without hasMore true, including a null one, reports failure. Its
            // pointers have still been saved and its items processed above.
            CoreModule.instance.debug("syncResponse.success = false")
            callback?.onFailure()
            subsystemDownloadCompleted()
            return
        }

        // Download complete
        CoreModule.instance.debug("download complete Mode = $mode")

        // Mark first sync as complete if applicable
        if (!configDataStore.getIsFirstBullhornSyncComplete() && mode == Direction.FORWARD) {
            configDataStore.putIsFirstBullhornSyncComplete(true)
        }

        // Complete successfully
        callback?.onSuccess()
        subsystemDownloadCompleted()
    }

    /**
     * Common method to handle topic messages download for both forward and reverse sync
     *
     * @param topicId The ID of the topic to fetch messages from
     * @param mode Sync mode (FORWARD or REVERSE)
     * @param messageSyncMode Bullhorn message sync mode
     * @param callback Callback to notify about the download status
     * @param isFollowUp Whether this is a follow-up call
     */
    private suspend fun downloadTopicMessages(
        topicId: String,
        mode: Direction,
        messageSyncMode: DeliveryMode,
        callback: MessageDownloader.DownloadCallback?,
        isFollowUp: Boolean
    ) {
        // Check if we can start a new sync
        if (!isFollowUp && !CRMSyncState.canStartTopicSync()) {
            CRMSyncState.holdPendingTopicSync(CRMSyncState.TopicSyncRequest(topicId, mode, messageSyncMode, callback))
            return
        }

        // Get sync pointer for the topic
        val pointers = findSyncPointer(topicId) ?: TopicSyncState(
            topicId = topicId,
            oldestMessagePointer = "",
            newestMessagePointer = "",
            syncState = RestoreState.PARTIALLY_RESTORED
        )

        // Make API request based on sync mode
        val syncResponse = if (mode != Direction.FORWARD) {
            // A topic no longer marked partially restored needs no reverse download, so success is
            // reported without a request.
            if (pointers.syncState != RestoreState.PARTIALLY_RESTORED){
                callback?.onSuccess()
                topicDownloadCompleted()
                return
            }
           requestTopicRestoreMessages(topicId, messageSyncMode, pointers)
        } else {
            requestTopicMessages(topicId, messageSyncMode, pointers)
        }

        // Save sync pointers
        persistSyncState(topicId, syncResponse)

        // Process messages if available
        if (!syncResponse?.items.isNullOrEmpty()) {
            val payloads = syncResponse?.items
            if (payloads != null) {
                val dataSourceType = if (mode == Direction.FORWARD)
                    DataSourceType.BULLHORN_SYNC else DataSourceType.BULLHORN_RESTORE

                dataProcessor.processMessages(payloads, dataSourceType)
            }
        }

        // Check if we need to download more data
        if (syncResponse?.hasMore == true) {
            // For forward sync, continue while full pages are received
            if (mode == Direction.FORWARD && (syncResponse.items?.size ?: -1) >= messagePageSize) {
                downloadTopicMessages(topicId, mode, messageSyncMode, callback, true)
                return
            }
            
            // For reverse sync, a partial page means the restore may be complete
            if (mode == Direction.REVERSE && (syncResponse.items?.size ?: 0) < messagePageSize) {
                if (isTopicFullRestored(topicId)) {
                    pointers.syncState = RestoreState.FULLY_RESTORED
                    // The same pointers are written a second time, now marked fully restored, so
                    // later reverse calls for this topic return early.
                    persistSyncState(topicId, syncResponse, RestoreState.FULLY_RESTORED)
                }
            }
        } else {
            // Topic failure ends the same way as subsystem failure: the callback first, then the
            // running sync is released and the queue is checked.
            callback?.onFailure()
            topicDownloadCompleted()
            return
        }

        // Download complete and successful
        callback?.onSuccess()
        topicDownloadCompleted()
    }

    /**
     * Entry point for subsystem sync; it goes through the start check and may be queued.
     */
    override suspend fun fetchSummary(mode: Direction, messageSyncMode: DeliveryMode, callback: MessageDownloader.DownloadCallback?) {
        downloadSubsystemMessages(mode, messageSyncMode, callback, false)
    }

    override suspend fun fetchDetails(
        topicId: String,
        syncMode: SyncMode,
        callback: (Result) -> Unit
    ) {
        // Passed straight to the dispatcher for this one topic, without the sync-state queue or
        // stored pointers.
        bullhornSyncApiContract.sendToGroup(listOf(topicId), syncMode, callback)
    }

    override suspend fun fetchChart(
        topicId: String,
        mode: Direction,
        messageSyncMode: DeliveryMode,
        callback: MessageDownloader.DownloadCallback?
    ) {
        // Delegate to the generic topic messages download method with the appropriate mode
        downloadTopicMessages(topicId, mode, messageSyncMode, callback, false)
    }

    override suspend fun fetchStatus(syncMode: SyncMode, callback: (Result) -> Unit) {
        // Uses neither the sync-state queue nor stored pointers.
        bullhornSyncApiContract.scheduleToSubsystem(
            GalvozaRegistry.bullhornSubsystemType,
            syncMode,
            callback
        )
    }

}
