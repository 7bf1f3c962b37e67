/*
 * Turns a topic-sync server response into stored topic rows, a saved pointer and a sync status.
 * processResponse injects dependencies and then handles either a success body or an error body. A
 * null body tree, an unsuccessful wrapper, a missing data object, an exception in the success path
 * or any error response ends in announceSyncCompleted with NOT_SYNCED. On success, SUBSCRIBED
 * changes become TopicEntity rows and UNSUBSCRIBED or UNKNOWN changes become operation rows, both
 * written in one fetchAndInsert call, and then the next pointer is saved. A full page starts
 * another sync from that pointer; a shorter page announces SYNCED and publishes any results
 * collected for the sync id.
 */
package com.valdano.appandroid.bullhorn.datasource.network.processor

import android.content.Context
import android.text.TextUtils
import bullhorn.BullhornModule
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.SubscriptionChange
import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.enums.SubscriptionChangeOperationType
import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.enums.SubscriptionChangeOperationType.SUBSCRIBED
import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.enums.SubscriptionChangeOperationType.UNKNOWN
import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.enums.SubscriptionChangeOperationType.UNSUBSCRIBED
import com.valdano.appandroid.bullhorn.datasource.network.model.topic.enums.TopicSyncStatus
import com.valdano.appandroid.bullhorn.datasource.network.model.topic.enums.TopicSyncStatus.NOT_SYNCED
import com.valdano.appandroid.bullhorn.datasource.network.model.topic.enums.TopicSyncStatus.SYNCED
import com.valdano.appandroid.bullhorn.datasource.network.response.BullhornErrorResponse
import com.valdano.appandroid.bullhorn.datasource.network.response.topic.UserTopicSyncResponse
import com.valdano.appandroid.bullhorn.datasource.network.response.topic.UserTopicSyncResponseWrapper
import app.bullhorn4.BullhornPrefs
import app.bullhorn.messaging.MessageDispatcher2
import messaging.entity.TopicEntity
import app.bullhorn5.BullhornSyncComponent
import javax.inject.Inject
import app.logging4.Logger
import app.logging4.logger
import com.valdano.veldevia.core.network.response.BaseResponse
import app.sync2.SyncResultPublisher
import sync.SyncStatusStore
import topic.TopicSubscriptionOperationEntity
import bullhorn.sync.BullhornDataSource
import bullhorn.sync.SyncRepository

class TopicSyncProcessor {

    companion object {
        /**
         * Key in extras for the sync id; processTopicSync passes it to the next page's sync, and
         * announceSyncCompleted uses it to collect and publish results.
         */
        const val SYNC_ID: String = "topic_syncId"
    }

    @Inject
    lateinit var bullhornConfig: BullhornPrefs

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var bullhornChangePublisher: SyncResultPublisher

    @Inject
    lateinit var topicRepository: BullhornDataSource

    @Inject
    lateinit var bullhornSyncApiContract: MessageDispatcher2

    private val logger: Logger by lazy { logger(BullhornModule::class, { BullhornModule() }) }

    /**
     * Set at the start of every processResponse call; processTopicSync needs it to start the next
     * page, so the private methods only work after processResponse has run.
     */
    private lateinit var context: Context

    suspend fun processResponse(context: Context, response: BaseResponse, extras: HashMap<String, String>?) {
        this.context = context
        // Must run before any @Inject field is read, otherwise accessing the lateinit fields
        // throws UninitializedPropertyAccessException.
        BullhornSyncComponent.Factory.create(context).injectTopicSync(this)
        if(response.isSuccess) {
            // The body is parsed once into a tree so it can be mapped to the wrapper and also kept
            // raw, since the raw "changes" array later supplies each change's original JSON.
            val responseJson: JsonObject? = gson.fromJson(response.body, JsonObject::class.java)
            responseJson?.let {
                processSuccessResponse(
                    gson.fromJson(responseJson, UserTopicSyncResponseWrapper::class.java),
                    extras,
                    responseJson
                )
            } ?: run {
                announceSyncCompleted(extras, NOT_SYNCED)
            }
        } else {
            // Only JsonParseException is caught, so an unreadable error body becomes null and the
            // error path still announces NOT_SYNCED.
            val errorResponse: BullhornErrorResponse? = try {
                gson.fromJson(response.body, BullhornErrorResponse::class.java)
            } catch (ex: JsonParseException) {
                null
            }
            // retryCount is passed as errorType and is only logged.
            processErrorResponse(response.retryCount, errorResponse, extras)
        }
    }

    private suspend fun processErrorResponse(
        errorType: Int,
        errorResponse: BullhornErrorResponse?,
        extras: HashMap<String, String>?
    ) {
        logger.debug("from: processErrorResponse requestType:  errorResponse: $errorResponse errorType: $errorType")
        announceSyncCompleted(extras, NOT_SYNCED)
    }

    private suspend fun processSuccessResponse(
        responseWrapper: UserTopicSyncResponseWrapper?,
        extras: HashMap<String, String>?,
        responseJson: JsonObject
    ) {
        try {
            if (responseWrapper == null || !responseWrapper.success) {
                announceSyncCompleted(extras, NOT_SYNCED)
                return
            }
            // Page size from prefs; processTopicSync compares it with the number of changes
            // returned to decide whether more pages remain.
            val requestedCount: Int = bullhornConfig.topicSyncSize
            responseWrapper.data?.let {
                // Read from the raw tree rather than the wrapper; any exception thrown here or
                // further down is caught below and reported as NOT_SYNCED.
                val userTopicSyncResponseBlob: JsonObject = responseJson
                    .getAsJsonObject("data")
                processTopicChangeResponse(
                    extras,
                    requestedCount,
                    it,
                    userTopicSyncResponseBlob
                )
            } ?: run {
                announceSyncCompleted(extras, NOT_SYNCED)
            }
        } catch (ex: Exception) {
            logger.error("from: processSuccessResponse requestType ", ex)
            announceSyncCompleted(extras, NOT_SYNCED)
        }
    }

    private suspend fun processTopicChangeResponse(
        extras: HashMap<String, String>?,
        requestedCount: Int,
        response: UserTopicSyncResponse,
        userTopicSyncResponseBlob: JsonObject
    ) {
        logger.debug(
            "from: processTopicChangeResponse requestType: " + "requestedCount: " + requestedCount
                    + " : userTopicSyncResponseBlob : " + userTopicSyncResponseBlob
        )

        // Order matters: changes are stored first, then the pointer is saved, and processTopicSync
        // reads that pointer back from prefs, so saving it later would chain from a stale pointer.
        // Null changes count as 0 and end the sync as SYNCED.
        val changes: ArrayList<SubscriptionChange>? = response.changes

        // store changes
        processSubscriptionChanges(changes, userTopicSyncResponseBlob.getAsJsonArray("changes"))

        // store pointer
        saveTopicSyncState(bullhornConfig, response.nextPointer)

        // call next sync if required
        val responseCount = changes?.size ?: 0
        processTopicSync(extras, requestedCount, responseCount)
    }

    private suspend fun processTopicSync(extras: HashMap<String, String>?, requestedCount: Int, responseCount: Int) {
        val syncId = extras?.get(SYNC_ID)
        logger.debug("from: saveTopicSyncState syncId: $syncId requestType:")
        // Example with requestedCount 50: 50 changes start the next page, while 30 announce
        // SYNCED. A requestedCount of 0 never chains. With a full page and an empty pointer,
        // neither a next sync nor an announcement happens.
        if (responseCount != 0 && requestedCount != 0 && responseCount >= requestedCount) {
            // auto trigger next sync
            val pointer: String? = bullhornConfig.topicSyncPointer
            if (!TextUtils.isEmpty(pointer)) {
                // isEmpty returned false, so the pointer is non-null here.
                SyncRepository.getInstance().syncTopic(context, syncId, pointer!!, bullhornConfig)
            }
        } else {
            announceSyncCompleted(extras, SYNCED)
        }
    }

    private fun saveTopicSyncState(config: BullhornPrefs, nextPointer: String?) {
        logger.debug("from: saveTopicSyncState nextPointer: $nextPointer")
        // A null nextPointer is stored as is, and processTopicSync reads it straight back.
        config.topicSyncPointer = nextPointer
    }

    private suspend fun processSubscriptionChanges(
        subscriptionChanges: ArrayList<SubscriptionChange>?,
        subscriptionChangesBlob: JsonArray?
    ) {
        logger.debug("from: processSubscriptionChanges  subscriptionChanges: $subscriptionChanges")
        // Keyed by topic id, so a later SUBSCRIBED change for the same topic in this page replaces
        // the earlier one, while the ops list keeps every entry.
        val topicEntityList: HashMap<String, TopicEntity> = HashMap()
        val topicSubscriptionOpsList: ArrayList<TopicSubscriptionOperationEntity> = ArrayList()

        if (subscriptionChanges != null) {
            // Index i pairs each typed change with the raw blob at the same position, which
            // assumes both arrays share order and length; a missing blob array makes the !! throw,
            // and that is caught in processSuccessResponse.
            for ((i, change) in subscriptionChanges.withIndex()) {
                when (SubscriptionChangeOperationType.from(subscriptionChanges[i].type)) {
                    SUBSCRIBED -> {
                        change.getTopic()?.let { topic ->
                            val type =
                                topic.storage?.type
                            val jsonStorage = gson.toJson(
                                topic.storage
                            )
                            val jsonMetadata = gson.toJson(
                                topic.metadata
                            )
                            // Expiry is createdDate plus messageExpiry, for example 1000 + 500 =
                            // 1500. A messageExpiry of Long.MAX_VALUE, or a sum that overflows to
                            // a negative value, becomes Long.MAX_VALUE.
                            val expiryDate = if (topic.messageExpiry == Long.MAX_VALUE
                                || topic.createdDate + topic.messageExpiry < 0
                            ) Long.MAX_VALUE else topic.createdDate + topic.messageExpiry
                            // isRestoreSyncCompleted keeps its default value
                            val topicEntity = TopicEntity(
                                /* topicId= */ topic.id,
                                /* ownerSubSystem= */ topic.ownerSubsystem,
                                /* storageType= */ type,
                                /* storage= */ jsonStorage,
                                /* metadata= */ jsonMetadata,
                                /* createdDate= */ topic.createdDate,
                                /* latestChangeDate= */ change.date,
                                /* lastMessageAt= */ "",
                                /* oldestSyncPointer */ "",
                                /* flags= */ topic.flags,
                                /* syncOperation= */ change.type,
                                /* updatedAtLocal= */ System.currentTimeMillis(),
                                messageExpiry = expiryDate,
                                singleUse = topic.singleUse,
                                data = gson.toJson(subscriptionChangesBlob!![i])
                            )

                            logger.debug(
                                "pushing topicEntity for " + topic.id + " in DB" + "  " + gson.toJson(
                                    topicEntity
                                )
                            )
                            // A change whose getTopic() is null adds nothing.
                            topicEntityList[topic.id] = topicEntity
                        }
                    }

                    UNSUBSCRIBED, UNKNOWN -> {
                        logger.debug(
                            "from: processTopicSubscriptionOps : blob for " + i + ": " + gson.toJson(
                                subscriptionChangesBlob!![i]
                            ) + ", id: " + change.getId()
                        )
                        // Changes without an id are dropped, but the blob is still logged above.
                        change.getId()?.let { id ->
                            topicSubscriptionOpsList.add(
                                TopicSubscriptionOperationEntity(
                                    topicId = id,
                                    topicSubscriptionStatus = change.type,
                                    data = gson.toJson(
                                        subscriptionChangesBlob[i]
                                    )
                                )
                            )
                        }
                    }
                    else -> {

                    }
                }
            }
        }
        // The repository is only called when at least one row or operation was built.
        if (topicEntityList.size > 0 || topicSubscriptionOpsList.size > 0) {
            topicRepository.fetchAndInsert(topicEntityList, topicSubscriptionOpsList)
        }
    }

    /**
     * Only logs the request id; it has no other effect.
     */
    suspend fun onSyncCompleted(requestId: String) {
        logger.debug("from: onSyncCompleted requestId: $requestId")
    }


    private suspend fun announceSyncCompleted(
        extras: HashMap<String, String>?,
        topicSyncStatus: TopicSyncStatus
    ) {
        val syncId: String? = extras?.get(SYNC_ID)
        // The global status is updated even when extras hold no sync id.
        SyncStatusStore.updateTopicSyncStatus(topicSyncStatus)
        if (syncId != null) {
            val bullhornChanges: ArrayList<String> = ArrayList()
            // collectCompletedIfAny fills the passed list, and results are published only when it
            // is non-empty.
            bullhornChangePublisher.collectCompletedIfAny(syncId, bullhornChanges)
            logger.debug(("topic sync result published : $bullhornChanges"))
            if (bullhornChanges.isNotEmpty())
                bullhornChangePublisher.publishSyncResult(bullhornChanges, true)
        }
    }
}
