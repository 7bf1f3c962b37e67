/*
 * Connects the SDK's MessageDownloader contract to GalvozaRepository by turning each download
 * request into a repository call launched on TaskExecutor.heavyTaskScope. Dependencies are
 * injected from AppComponent during construction, and the private constructor is reachable only
 * through the companion's SuspendLazyWithArg. The internal download helpers are also called by the
 * Trigger*Job classes once their own status check succeeds. An exception thrown inside a launched
 * call is logged, tracked as an analytics event and reported to the caller's callback.
 */
package com.valdano.galvoza.core.datasource.bullhorn

import android.content.Context
import app.bullhorn.messaging.DeliveryMode
import app.lazy.SuspendLazyWithArg
import app.notify.AnalyticsContract
import app.thread.TaskExecutor
import com.google.gson.Gson
import com.valdano.galvoza.api.MessageDownloader
import com.valdano.galvoza.api.MessageDownloader.DownloadCallback
import com.valdano.galvoza.core.GalvozaUtils
import com.valdano.galvoza.core.injection.AppComponent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.core2.CoreModule as ZencastLogger
import vellania.GalvozaRepository

/**
 * Implementation of the API Contracts for SDK
 */
class CRMBullhornSyncManager private constructor(
    private val context: Context
) : MessageDownloader {

    /**
     * Internal rather than private so the job classes can call fetchStatus and fetchDetails on it
     * directly.
     */
    @Inject
    internal lateinit var crmBullhornSyncApis: GalvozaRepository
    @Inject
    internal lateinit var gson : Gson
    @Inject
    internal lateinit var crmAnalyticsContract : AnalyticsContract


    init {
        // Injection runs inside init, so the lateinit fields are filled before any method on this
        // instance can be called.
        val appComponent = AppComponent.ComponentCreator.getOrCreate(context)
        appComponent.injectBullhorn(this)
    }

    companion object : SuspendLazyWithArg<Context, CRMBullhornSyncManager>(::CRMBullhornSyncManager)

    override fun triggerForwardSubsystemMessageDownload(
        messageSyncMode: DeliveryMode,
        callback: DownloadCallback?
    ) {
        /**
         * Only the forward direction is exposed through the public contract; reverse and topic
         * downloads go through the internal helpers.
         */
        downloadSubsystemMessagesInternal(
            direction = GalvozaRepository.Direction.FORWARD,
            deliveryMode = messageSyncMode,
            callback = callback
        )
    }

    internal fun downloadSubsystemMessagesInternal(
        direction : GalvozaRepository.Direction,
        deliveryMode: DeliveryMode,
        callback: DownloadCallback?
    ) {
        runWithErrorHandling(callback){
            // The callback goes to the repository for the normal outcome; this class only calls it
            // itself on an exception.
            crmBullhornSyncApis.fetchSummary(
                mode = direction,
                messageSyncMode = deliveryMode,
                callback = callback
            )
        }
    }

    internal fun downloadTopicMessagesInternal(
        topic: String,
        direction : GalvozaRepository.Direction,
        deliveryMode: DeliveryMode,
        callback: DownloadCallback?
    ) {
        runWithErrorHandling(callback){
            crmBullhornSyncApis.fetchChart(
                topicId = topic,
                mode = direction,
                messageSyncMode = deliveryMode,
                callback = callback
            )
        }
    }

    // Runs the job on the heavy task scope; failures are logged, reported and passed to the callback
    private fun runWithErrorHandling(
        callback: DownloadCallback?,
        job: suspend CoroutineScope.() -> Unit
    ) {
        // A null message is logged as the text "null", and the analytics map then holds a null
        // value.
        val handler = CoroutineExceptionHandler { _, throwable ->

            ZencastLogger.info(throwable.message.toString())

            GalvozaUtils.trackEvent(
                analyticsContract = crmAnalyticsContract,
                action = "GALVOZA_EXCEPTION",
                map = mapOf(
                    "exception" to throwable.message,
                )
            )
            // onFailure is called only when the launched job throws, and is skipped when no
            // callback was given.
            callback?.onFailure()
        }
        TaskExecutor.heavyTaskScope.launch(handler) {
            job()
        }
    }
}
