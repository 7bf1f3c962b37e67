/*
 * Wraps the Bullhorn sync endpoints (topic sync, paged message download, message restore and
 * message upload) as suspend functions that each return a BullhornResponse<Any?>. syncTopic,
 * syncMessages and restoreMessages inject the two processors through BullhornComponent on every
 * call, reject the call with no network traffic when the kill switch is on or the user id is
 * empty, build a request with RestRequestBuilder, and hand the raw response to a processor before
 * parsing it. uploadMessage instead goes through runUnlessKillSwitch and resumes a continuation
 * from a coroutine on TaskExecutor.mainScope. In every path, Gson parse failures are reported on
 * the response and collapse to false or null rather than throwing.
 */
package bullhorn.sync

import android.content.Context
import android.text.TextUtils
import app.bullhorn4.BullhornPrefs
import app.bullhorn5.BullhornComponent
import app.config2.RemoteConfig
import app.config2.SupportConfig
import errorcode.BullhornErrorCode
import app.lazy.SuspendLazy
import bullhorn.BullhornModule
import app.logging4.Logger
import app.logging4.logger
import app.sync.SyncMode
import app.thread.TaskExecutor
import com.google.gson.Gson
import com.valdano.appandroid.bullhorn.datasource.network.model.message.PublishedOperations
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.PagePointer
import com.valdano.appandroid.bullhorn.datasource.network.processor.MessageSyncProcessor
import com.valdano.appandroid.bullhorn.datasource.network.processor.TopicSyncProcessor
import com.valdano.appandroid.bullhorn.datasource.network.request.message.DownloadMessageSyncRequestBody
import com.valdano.appandroid.bullhorn.datasource.network.request.message.RestoreMessageRequestBody
import com.valdano.appandroid.bullhorn.datasource.network.request.message.UploadMessageSyncRequestBody
import com.valdano.appandroid.bullhorn.datasource.network.request.topic.UserTopicSyncRequestBody
import com.valdano.appandroid.bullhorn.datasource.network.response.BullhornErrorResponse
import com.valdano.appandroid.bullhorn.datasource.network.response.BullhornResponse
import com.valdano.appandroid.bullhorn.datasource.network.response.message.MessageSyncResponseWrapper
import com.valdano.appandroid.bullhorn.utility.BullhornUtils
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncType
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import com.valdano.bullhorn.api.datasource.network.response.ErrorData
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import network.request.BackoffStrategy
import app.network5.RestRequestBuilder
import app.network5.NetworkRequestExecutor

/**
 * The constructor is private, so the companion's SuspendLazy, given ::SyncRepository, is the only
 * place that creates an instance.
 */
class SyncRepository private constructor() {

    /**
     * Both lateinit fields are filled by the inject call at the top of syncTopic, syncMessages and
     * restoreMessages; reading one before any of those calls throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var topicSyncProcessor: TopicSyncProcessor
    @Inject lateinit var messageSyncProcessor: MessageSyncProcessor

    /**
     * Created on first use, so a call that returns at a guard and never logs does not build the
     * logger.
     */
    private val logger: Logger by lazy { logger(BullhornModule::class, { BullhornModule() }) }

    /**
     * Returns a failure carrying the kill-switch code when the switch is on, a failure with null
     * errorData for a null or empty userId, and otherwise the parsed outcome of the topic sync
     * request; the pointer and size in the body come from coreConfig.
     */
    suspend fun syncTopic(
        activity: Context,
        transactionId: String?,
        userId: String?,
        coreConfig: BullhornPrefs
    ): BullhornResponse<Any?> {

        // Inject dependencies
        BullhornComponent.Factory.create(activity).inject(this)

        // Kill Switch Condition
        if (coreConfig.isKillSwitchEnabled) {
            // The kill switch is checked before the user id, so a disabled module reports the
            // kill-switch code even when userId is also empty.
            return BullhornResponse<Any?>(
                success = false,
                data = null,
                errorData = ErrorData(BullhornErrorCode.BULLHORN_KILL_SWITCH_APPLIED.code)
            )
        }

        // Null / Empty Condition
        if (TextUtils.isEmpty(userId)) {
            // TextUtils.isEmpty is true for both null and "", so past this point userId is
            // non-null, which the userId!! in the debug path parameter relies on.
            return BullhornResponse<Any?>(
                success = false,
                data = null,
                errorData = null
            )
        }

        // Request Body Data
        val bodyObj = UserTopicSyncRequestBody(
            coreConfig.topicSyncPointer,
            coreConfig.topicSyncSize
        )

        // Configure Header Data
        val extras: HashMap<String, String> = HashMap()
        // The header is added only for a non-null transactionId; the same map is later passed to
        // topicSyncProcessor, so the processor sees exactly the headers that were sent.
        transactionId?.let { extras.put("topic_syncId", transactionId) }

        // Execute Request
        val executor = RestRequestBuilder(activity)
            .setSubUrl(SupportConfig.getSupportEmail())
            .let {
                // With debug enabled, a single path parameter maps the environment name to userId;
                // otherwise the builder is passed on unchanged and no path parameters are set.
                if (RemoteConfig.isDebugEnabled()) {
                    it.setPathParams(hashMapOf(RemoteConfig.getEnvironmentName() to userId!!))
                } else {
                    it
                }
            }
            .setBody(bodyObj)
            .addHeaders(extras)
            .setCacheEnabled(true)
            .setCacheEnabled(true)
            .build()
        val response = executor.executeRequest()
        // The processor receives every response, failed or not, before this method reads the body.
        topicSyncProcessor.processResponse(activity, response, extras)

        // Response processing
        if (!response.isSuccess) {
            // On failure, only errorData is kept from the body parsed as a raw BullhornResponse; a
            // null body gives null, and an unparseable one is reported and also gives null.
            val errorData = try {
                val errorResponse: BullhornResponse<*>? =
                    response.gson.fromJson(
                        response.body,
                        BullhornResponse::class.java
                    ) as BullhornResponse<*>?
                errorResponse?.errorData
            } catch (e: Exception) {
                // The literal "NULL RESPONSE" stands in for a null body in the report.
                response.reportResponseParseError(
                    response.requestSubUrl,
                    if (response.body != null) response.body!! else "NULL RESPONSE",
                    e
                )
                null
            }
            return BullhornResponse<Any?>(success = false, data = null, errorData = errorData)
        } else {
            val success: Boolean
            // success comes from the body's own success field, not from the transport result, so a
            // successful response whose body is null or has no success field yields false.
            success = try {
                val errorResponse: BullhornResponse<*>? =
                    response.gson.fromJson(
                        response.body,
                        BullhornResponse::class.java
                    ) as BullhornResponse<*>?
                errorResponse?.success ?: false
            } catch (e: Exception) {
                response.reportResponseParseError(
                    response.requestSubUrl,
                    if (response.body != null) response.body!! else "NULL RESPONSE",
                    e
                )
                false
            }

            // The body is parsed a second time for data, independently of the first parse, so a
            // malformed body is reported twice and yields success false with data null.
            val data = try {
                val dataResponse: BullhornResponse<*>? =
                    response.gson.fromJson(
                        response.body,
                        BullhornResponse::class.java
                    ) as BullhornResponse<*>?
                dataResponse?.data
            } catch (e: Exception) {
                response.reportResponseParseError(
                    response.requestSubUrl,
                    if (response.body != null) response.body!! else "NULL RESPONSE",
                    e
                )
                null
            }

            // errorData is always null on this path, even if the body carried one.
            return BullhornResponse<Any?>(success = success, data = data, errorData = null)
        }
    }

    /**
     * Builds the header map for message sync; syncMessages calls it twice with the same arguments,
     * once for the request headers and once for the processor, so both maps hold equal entries.
     * For example, flags {"a"}, mode label "FULL", id 42 and a null transactionId give five
     * entries, including syncRequestFlags = ["a"] and message_sync_status_id = "42", with no
     * message_sync_id.
     */
    private fun getMessageSyncExtras(
        transactionId: String?,
        syncRequestFlags: Set<String>,
        syncMode: SyncMode,
        subsystemType: SubsystemType,
        gson: Gson,
        phoneNumberHashId: Int
    ): HashMap<String, String> {
        val extras: HashMap<String, String> = HashMap()

        // Gson serialises the set as a JSON array string in the set's iteration order, so an empty
        // set gives "[]".
        extras["syncRequestFlags"] = gson.toJson(syncRequestFlags)
        extras["syncMode"] = syncMode.label
        extras["messageSyncType"] = MessageSyncType.SYNC.value
        // The int is written in decimal, so a negative hash id keeps its minus sign, for example
        // "-7".
        extras["message_sync_status_id"] = phoneNumberHashId.toString()
        extras["subsytem_type"] = subsystemType.value
        // message_sync_id is present only when a transactionId is given.
        transactionId?.let { extras["message_sync_id"] = transactionId }

        return extras
    }

    /**
     * Builds the download request without running it and without the kill-switch or user id
     * checks, so a caller must apply those guards itself, as syncMessages does.
     */
    fun getSyncMessagesRequest(
        context: Context,
        transactionId: String?,
        userId: String,
        syncRequestFlags: Set<String>,
        pagePointer: PagePointer,
        syncMode: SyncMode,
        subsystemType: SubsystemType,
        gson: Gson,
        coreConfig: BullhornPrefs,
        phoneNumberHashId: Int
    ): NetworkRequestExecutor {

        logger.debug("from: getSyncMessagesRequest")

        // The page pointer and flags travel in the body, while the same flags are also serialised
        // into a header by getMessageSyncExtras.
        val requestBodyObj = DownloadMessageSyncRequestBody(pagePointer, syncRequestFlags)

        // Configure Request Header Data
        val extras = getMessageSyncExtras(
            transactionId,
            syncRequestFlags,
            syncMode,
            subsystemType,
            gson,
            phoneNumberHashId
        )

        // Configure Request Query Params
        val queryParams: HashMap<String, String> = HashMap()
        // The page size is looked up per subsystem value through BullhornUtils and sent as a
        // decimal query string.
        queryParams["size"] =
            BullhornUtils.getMessageSyncSize(
                subsystemType.value,
                coreConfig,
                gson
            ).toString()

        // Build Request
        return RestRequestBuilder(context)
            .setSubUrl(SupportConfig.getSupportPhone())
            .let {
                if (RemoteConfig.isDebugEnabled()) {
                    // userId is a non-null String here, so unlike syncTopic no assertion is needed
                    // for the path parameter.
                    it.setPathParams(hashMapOf(RemoteConfig.getEnvironmentName() to userId))
                } else {
                    it
                }
            }
            .setBody(requestBodyObj)
            .setQueryParams(queryParams)
            .setCacheEnabled(true)
            .setCacheEnabled(true)
            .addHeaders(extras)
            .build()
    }

    /**
     * Follows the same guards and result shape as syncTopic, but delegates request construction to
     * getSyncMessagesRequest and sends the response to messageSyncProcessor.
     */
    suspend fun syncMessages(
        context: Context,
        transactionId: String?,
        userId: String?,
        syncRequestFlags: Set<String>,
        currentPagePointer: PagePointer,
        syncMode: SyncMode,
        subsystemType: SubsystemType,
        gson: Gson,
        coreConfig: BullhornPrefs,
        phoneNumberHashId: Int
    ): BullhornResponse<Any?> {

        // Inject dependencies
        BullhornComponent.Factory.create(context).inject(this)

        // Kill Switch Condition
        if (coreConfig.isKillSwitchEnabled) {
            return BullhornResponse<Any?>(
                success = false,
                data = null,
                errorData = ErrorData(BullhornErrorCode.BULLHORN_KILL_SWITCH_APPLIED.code)
            )
        }

        // Null / Empty Condition
        if (TextUtils.isEmpty(userId)) {
            return BullhornResponse<Any?>(
                success = false,
                data = null,
                errorData = null
            )
        }

        // Get Sync Request
        val executor = getSyncMessagesRequest(
            context = context,
            transactionId = transactionId,
            userId = userId!!,
            syncRequestFlags = syncRequestFlags,
            pagePointer = currentPagePointer,
            syncMode = syncMode,
            subsystemType = subsystemType,
            gson = gson,
            coreConfig = coreConfig,
            phoneNumberHashId = phoneNumberHashId
        )

        val response = executor.executeRequest()

        // getSyncMessagesRequest does not return the headers it built, so an equal map is rebuilt
        // from the same arguments for the processor.
        messageSyncProcessor.processResponse(
            context,
            response,
            getMessageSyncExtras(
                transactionId,
                syncRequestFlags,
                syncMode,
                subsystemType,
                gson,
                phoneNumberHashId
            )
        )

        // Response processing
        if (!response.isSuccess) {
            // The failure branch keeps only errorData from a BullhornResponse parse, with a parse
            // error reported and mapped to null.
            val errorData = try {
                val errorResponse: BullhornResponse<*>? =
                    response.gson
                        .fromJson(
                            response.body,
                            BullhornResponse::class.java
                        ) as BullhornResponse<*>?
                errorResponse?.errorData
            } catch (e: Exception) {
                response.reportResponseParseError(
                    response.requestSubUrl,
                    if (response.body != null) response.body!! else "NULL RESPONSE",
                    e
                )
                null
            }

            return BullhornResponse<Any?>(success = false, data = null, errorData = errorData)
        } else {
            val success: Boolean
            // As in syncTopic, success and data come from two separate parses of the same body,
            // and a null body yields success false with data null.
            success = try {
                val errorResponse: BullhornResponse<*>? =
                    response.gson.fromJson(
                        response.body,
                        BullhornResponse::class.java
                    ) as BullhornResponse<*>?
                errorResponse?.success ?: false
            } catch (e: Exception) {
                response.reportResponseParseError(
                    response.requestSubUrl,
                    if (response.body != null) response.body!! else "NULL RESPONSE",
                    e
                )
                false
            }

            val data = try {
                val dataResponse: BullhornResponse<*>? =
                    response.gson.fromJson(
                        response.body,
                        BullhornResponse::class.java
                    ) as BullhornResponse<*>?
                dataResponse?.data
            } catch (e: Exception) {
                response.reportResponseParseError(
                    response.requestSubUrl,
                    if (response.body != null) response.body!! else "NULL RESPONSE",
                    e
                )
                null
            }
            // errorData is always null when the request succeeded.
            return BullhornResponse<Any?>(success = success, data = data, errorData = null)
        }
    }


    /**
     * userId is a non-null String, yet an empty id is still rejected below; currentPagePointer may
     * be null and is placed into the restore body as given.
     */
    suspend fun restoreMessages(
        activity: Context,
        coreConfig: BullhornPrefs,
        transactionId: String?,
        userId: String,
        syncRequestFlags: Set<String>,
        syncMode: SyncMode,
        currentPagePointer: PagePointer?,
        subsystemType: SubsystemType,
        gson: Gson,
        phoneNumberHashId: Int
    ): BullhornResponse<Any?> {
        // Inject dependencies
        BullhornComponent.Factory.create(activity).inject(this)

        // Kill Switch Condition
        if (coreConfig.isKillSwitchEnabled) {
            return BullhornResponse<Any?>(
                success = false,
                data = null,
                errorData = ErrorData(BullhornErrorCode.BULLHORN_KILL_SWITCH_APPLIED.code)
            )
        }

        // Null / Empty Condition
        if (TextUtils.isEmpty(userId)) {
            return BullhornResponse<Any?>(
                success = false,
                data = null,
                errorData = null
            )
        }

        // Request Body Data
        val bodyObj = RestoreMessageRequestBody(currentPagePointer, syncRequestFlags)

        // Configure Request Header Data
        val extras: HashMap<String, String> = HashMap()
        // These headers are built inline rather than through getMessageSyncExtras: the type is
        // RESTORE, and there is no syncRequestFlags header, so the flags travel only in the body.
        extras["messageSyncType"] = MessageSyncType.RESTORE.value
        extras["syncMode"] = syncMode.label
        extras["message_sync_status_id"] = phoneNumberHashId.toString()
        extras["subsytem_type"] = subsystemType.value

        transactionId?.let { extras["message_sync_id"] = transactionId }

        // Configure Request Query Params
        val queryParams: HashMap<String, String> = HashMap()
        queryParams["size"] =
            BullhornUtils.getMessageSyncSize(
                subsystemType.value,
                coreConfig,
                gson
            ).toString()

        // Execute a request
        val executor = RestRequestBuilder(activity)
            .setSubUrl(SupportConfig.getSupportUrl())
            .let {
                if (RemoteConfig.isDebugEnabled()) {
                    it.setPathParams(hashMapOf(RemoteConfig.getEnvironmentName() to userId))
                } else {
                    it
                }
            }
            .setBody(bodyObj)
            .setQueryParams(queryParams)
            .addHeaders(extras)
            .setCacheEnabled(true)
            .setCacheEnabled(true)
            .build()
        val response = executor.executeRequest()
        // The same map that was sent as headers is passed to the processor.
        messageSyncProcessor.processResponse(activity, response, extras)

        // Response processing
        return if (response.isSuccess) {
            val success: Boolean
            success = try {
                // success and data are parsed separately from the same body, so one malformed body
                // produces two parse reports.
                val restoreResponse: BullhornResponse<*>? =
                    response.gson
                        .fromJson(response.body, BullhornResponse::class.java)
                            as BullhornResponse<*>?

                restoreResponse?.success ?: false
            } catch (e: Exception) {
                response.reportResponseParseError(
                    response.requestSubUrl, if (response.body != null)
                        response.body!!
                    else
                        "NULL RESPONSE", e
                )
                false
            }

            val data = try {
                val restoreResponse: BullhornResponse<*>? =
                    response.gson
                        .fromJson(response.body, BullhornResponse::class.java)
                            as BullhornResponse<*>?

                restoreResponse?.data
            } catch (e: Exception) {
                response.reportResponseParseError(
                    response.requestSubUrl, if (response.body != null)
                        response.body!!
                    else
                        "NULL RESPONSE", e
                )
                null
            }
            BullhornResponse<Any?>(success = success, data = data, errorData = null)
        } else {
            // Unlike syncTopic and syncMessages, the failure body is parsed as
            // BullhornErrorResponse rather than BullhornResponse.
            val errorData = try {
                val errorResponse: BullhornErrorResponse? =
                    response.gson
                        .fromJson(response.body, BullhornErrorResponse::class.java)

                errorResponse?.errorData
            } catch (e: Exception) {
                response.reportResponseParseError(
                    response.requestSubUrl, if (response.body != null)
                        response.body!!
                    else
                        "NULL RESPONSE", e
                )
                null
            }
            BullhornResponse<Any?>(success = false, data = null, errorData = errorData)
        }
    }

    /**
     * Suspends the caller until the continuation is resumed. With the kill switch on, it resumes
     * at once with the kill-switch error and block never runs. Otherwise block owns the
     * continuation and must resume it exactly once: resuming twice throws IllegalStateException,
     * and never resuming leaves the caller suspended.
     */
    private suspend fun runUnlessKillSwitch(
        block: (continuation: Continuation<BullhornResponse<Any?>>) -> Unit,
        coreConfig: BullhornPrefs
    ): BullhornResponse<Any?> {
        return suspendCoroutine { continuation ->
            // Kill Switch Condition
            if (coreConfig.isKillSwitchEnabled) {
                continuation.resume(
                    BullhornResponse<Any?>(
                        success = false,
                        data = null,
                        errorData = ErrorData(BullhornErrorCode.BULLHORN_KILL_SWITCH_APPLIED.code)
                    )
                )
            } else {
                block.invoke(continuation)
            }
        }
    }

    /**
     * Neither injects dependencies nor calls a processor. The user id check runs inside the block,
     * after the kill switch, and the request uses the default retry with
     * BackoffStrategy.NO_BACKOFF.
     */
    suspend fun uploadMessage(
        context: Context,
        coreConfig: BullhornPrefs,
        userId: String,
        syncRequestFlags: Set<String>,
        dataList: List<PublishedOperations>
    ): BullhornResponse<Any?> {
        return runUnlessKillSwitch(
            block = { continuation ->
                logger.debug("from: uploadMessageToServer")

                if (!TextUtils.isEmpty(userId)) {
                    // Request Body Data
                    val bodyObj =
                        UploadMessageSyncRequestBody(dataList, syncRequestFlags)

                    logger.debug("from: uploadMessageToServer sending request : $userId")
                    // Send the request to the server
                    val executor = RestRequestBuilder(context)
                        .setSubUrl(SupportConfig.getSupportHours())
                        .let {
                            if (RemoteConfig.isDebugEnabled()) {
                                it.setPathParams(hashMapOf(RemoteConfig.getEnvironmentName() to userId))
                            } else {
                                it
                            }
                        }
                        .setBody(bodyObj)
                        .setDefaultRetry()
                        .setRetryStrategy(BackoffStrategy.NO_BACKOFF)
                        .setCacheEnabled(true)
                        .setCacheEnabled(true)
                        .build()

                    // The block returns as soon as this coroutine is launched; the caller stays
                    // suspended until one of the resume calls below runs after executeRequest.
                    TaskExecutor.mainScope.launch {

                        val response = executor.executeRequest()

                        // Process the response and pass the data to the caller
                        if (response.isSuccess) {
                            // A single parse into MessageSyncResponseWrapper supplies both success
                            // and data, unlike the double BullhornResponse parse in the other
                            // methods.
                            val uploadResponse = try {
                                response.gson
                                    .fromJson(
                                        response.body,
                                        MessageSyncResponseWrapper::class.java
                                    ) as MessageSyncResponseWrapper?
                            } catch (e: Exception) {
                                response.reportResponseParseError(
                                    response.requestSubUrl,
                                    if (response.body != null) response.body!! else "NULL RESPONSE",
                                    e
                                )
                                null
                            }
                            logger.debug("from: uploadMessageToServer success  Test threading suspend coroutine  ${Thread.currentThread()}")
                            // A null or unparseable body gives success false and data null.
                            continuation.resume(
                                BullhornResponse<Any?>(
                                    success = uploadResponse?.success ?: false,
                                    data = uploadResponse?.data,
                                    errorData = null
                                )
                            )
                        } else {
                            // The failure body is parsed as BullhornErrorResponse, and a parse
                            // error maps errorData to null.
                            val errorData = try {
                                val errorResponse = response.gson
                                    .fromJson(
                                        response.body,
                                        BullhornErrorResponse::class.java
                                    ) as BullhornErrorResponse?
                                errorResponse?.errorData
                            } catch (e: Exception) {
                                response.reportResponseParseError(
                                    response.requestSubUrl,
                                    if (response.body !== null) response.body!! else "NULL RESPONSE",
                                    e
                                )
                                null
                            }
                            logger.info("from: uploadMessageToServer failure Test threading suspend coroutine after ${Thread.currentThread()}")
                            continuation.resume(
                                BullhornResponse<Any?>(
                                    success = false,
                                    data = null,
                                    errorData = errorData
                                )
                            )
                        }
                    }
                } else {
                    // An empty userId resumes at once with a failure and null errorData, and no
                    // request is built.
                    continuation.resume(
                        BullhornResponse<Any?>(
                            success = false,
                            data = null,
                            errorData = null
                        )
                    )
                }
            },
            coreConfig = coreConfig
        )
    }

    /**
     * The companion is itself the SuspendLazy holder built from the private constructor, so
     * callers reach the shared instance through it.
     */
    companion object : SuspendLazy<SyncRepository>(::SyncRepository)
}
