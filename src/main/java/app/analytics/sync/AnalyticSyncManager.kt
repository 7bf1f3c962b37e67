/*
 * Sends an analytics config payload over the network bridge at most once per process, using a flag
 * in the companion object that all instances share. syncAnalyticConfig builds the payload with
 * requestBuilder and passes it to executeRequest. That method wraps the payload in a
 * NetworkRequest, hands it to networkBridge.onEvent and resumes at once with null. The first call
 * returns that null; once the flag is set, later calls skip sending and return false.
 */
package app.analytics.sync

import app.analytics.config.AnalyticConfigType
import app.analytics2.EventPayloadBuilder
import app.registry.SuccessProcessorRegistry
import app.sync.manager.BatchConfig
import database.DatabaseAccess
import events.EventListener
import events.NetworkRequest
import events.BatchConfig as EventsBatchConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import preferences.PreferenceStore
import scheduling.Scheduler

class AnalyticSyncManager constructor (
        knGenericDatabaseBridge: DatabaseAccess,
        knNetworkBridge: EventListener,
        knProcessor:SuccessProcessorRegistry,
        knRequestBuilder:EventPayloadBuilder,
        knPreferenceBridge:PreferenceStore,
        scheduler: Scheduler?
):BatchConfig{

    private var genericDatabaseBridge = knGenericDatabaseBridge
    private var networkBridge = knNetworkBridge
    private var processor = knProcessor
    private var requestBuilder = knRequestBuilder
    private val preferenceBridge = knPreferenceBridge
    companion object {
        /**
         * Lives in the companion object, so one instance setting it stops every other instance in
         * the process from sending.
         */
        private var configFetched = false
    }

    private suspend fun executeRequest(configType: AnalyticConfigType,timeout:Int,payload:Any?,subUrl:String) = suspendCoroutine<Any?> { coroutine ->
        val callback = object: EventsBatchConfig{

        }
        val request = NetworkRequest.NetworkRequestBuilder(callback).setEnvironment(null).setTimeout(timeout).setPayload(payload).setSubUrl(subUrl).setEnabled(false).setCacheable(true).build()
        networkBridge.onEvent(request)
        // The callback has no member a response could come back through, so the call resumes once
        // the request is handed over, with no result.
        coroutine.resume(null)
    }


    override suspend fun syncAnalyticConfig(): Any? {
       if(!configFetched) {
           val payload = requestBuilder.buildPayload()
           // The config type's code is passed as the timeout value.
           val result = executeRequest(AnalyticConfigType.TYPE_ANALYTIC_CONFIG, AnalyticConfigType.TYPE_ANALYTIC_CONFIG.code, payload, "apis/foxtrot-config/v2/events/process")
           configFetched = true
           return result
       }
        // A caller can tell the cases apart by the result: null means the request was just handed
        // over, and false means the config had already been sent.
        return false;

    }
}
