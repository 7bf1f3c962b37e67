/*
 * Acts as the process-wide event sender: create7 builds one instance under a coroutine mutex and
 * returns it to every later caller. Construction first runs KnAnalyticsInitializer, then takes all
 * collaborators from AnalyticsModule.INSTANCE. A public sendEvent call hands work to an async job
 * that fills in the attribute and passes it to the sync engine, which may call back into the
 * private sendEvent. That overload merges funnel and custom dimensions and routes the event to
 * either trackEvent or trackScreenEvent.
 */
package app.analytics2

import analytics.tracking.EventTracker
import app.analytics3.AnalyticsModule
import analytics5.KnAnalyticsInitializer
import app.config3.TemplateConfig
import database.DatabaseAccess
import device.DevicePropertiesApi
import app.error.ErrorCallback
import app.jobs.JobDispatcher
import app.log.Logger
import logging.MessageLogger
import app.model2.FileManager
import app.model2.UserInfo
import preferences.PreferenceStore
import blocking.BlockingRunner
import com.valdano.knkernel.KernelPlaceholder
import analytics.LongAttribute
import analytics.AnalyticsInfo as PhonePeAnalyticsInfo
import database.models.DBFunnelEventResponses
import com.valdano.xplatformanalytics.models.DataMapper
import events.EventListener
import kotlinx.coroutines.sync.Mutex

class KnEventTracker private constructor(
    knAnalyticsManagerBridge: EventTracker,
    knGenericDatabaseBridge: DatabaseAccess,
    knNetworkBridge: EventListener,
    knPreferenceBridge: PreferenceStore,
    knAppPropertiesBridge: UserInfo,
    knDevicePropertiesBridge: DevicePropertiesApi,
    knLogExceptionBridge: ErrorCallback,
    knLoggerBridge: MessageLogger,
    knFileManager: FileManager,
    knDataMapper: DataMapper,
) : EventSender {

    /**
     * Every field below is assigned once in init from AnalyticsModule, not from the constructor
     * arguments directly.
     */
    private var payloadBuilder: EventPayloadBuilder
    private var knKernel: KernelPlaceholder
    private var analyticsManager: EventTracker
    private var databaseBridge: DatabaseAccess
    private var networkBridge: EventListener
    private var eventSender: AnalyticSyncEngine
    private var eventRepository: DeviceInfoPopulator
    private var logExceptionBridge: ErrorCallback
    private var dataMapper: DataMapper

    init {
        // Initialization with the constructor arguments runs before any field is read from the
        // module, so the getters below see the state it leaves.
        KnAnalyticsInitializer(
            knAnalyticsManagerBridge,
            knGenericDatabaseBridge,
            knNetworkBridge,
            knPreferenceBridge,
            knAppPropertiesBridge,
            knDevicePropertiesBridge,
            knLogExceptionBridge,
            knLoggerBridge,
            knFileManager,
            knDataMapper
        ).initialize()

        val analyticsModule = AnalyticsModule.INSTANCE
        payloadBuilder = analyticsModule.createEventStore()
        knKernel = analyticsModule.deserializationBridge
        analyticsManager = analyticsModule.getAnalyticsManagerBridge()
        databaseBridge = analyticsModule.getGenericDatabaseBridge()
        networkBridge = analyticsModule.getNetworkBridge()
        eventSender = analyticsModule.createEventConfig()
        eventRepository = analyticsModule.createDataSaver()
        logExceptionBridge = analyticsModule.getLogExceptionBridge2()
        dataMapper = analyticsModule.createDataMapper()
    }

    /**
     * Used only on the APP_LOADED path without a funnel response, where the variables alone form
     * the dimensions.
     */
    private fun getCustomDimens(analyticsInfo: PhonePeAnalyticsInfo): java.util.HashMap<String, Any?> {

        return analyticsInfo.getVariables()
    }

    private fun buildCustomDimens(
        event: String,
        funnelResponse: DBFunnelEventResponses,
        analyticsInfo: PhonePeAnalyticsInfo): java.util.HashMap<String, Any?> {
        // Funnel fields go in first and the analytics variables second, so a key present in both
        // keeps the variable's value; with funnel screen=A and variable screen=B, the result holds
        // screen=B.
        val map = java.util.HashMap<String, Any?>()
        map.putAll(funnelResponse.toMap(dataMapper))
        map.putAll(analyticsInfo.getVariables())
        Logger.log("Event recorded in KN getCustomDimenHashMap ")

        // The joined string, such as a,1:b,2:, exists only for the log line and does not change
        // the returned map.
        val builder = StringBuilder()
        map.forEach { map ->
            builder.append(map.key).append(",").append(map.value).append(":")
        }
        Logger.log(
            "Event recorded in KN getCustomDimenHashMap event $event" +
                    " builder: $builder"
        )


        return map
    }

    private fun sendEvent(
        tableName: String,
        eventName: String,
        eventCode: String,
        analyticsInfo: PhonePeAnalyticsInfo,
        funnelResponse: DBFunnelEventResponses?,
        shouldSave: Boolean
    ) {

        // shouldSave picks trackEvent when true and trackScreenEvent when false; both receive the
        // merged map.
        if (funnelResponse != null) {

            Logger.log("Event recorded in KN sendEvent  event : $eventName ")

            if (shouldSave) {
                analyticsManager.trackEvent(
                    tableName, eventName, eventCode,
                    buildCustomDimens(eventName, funnelResponse, analyticsInfo)
                )
            } else {
                analyticsManager.trackScreenEvent(
                    tableName, eventName, eventCode,
                    buildCustomDimens(eventName, funnelResponse, analyticsInfo)
                )
            }


        } else if ("APP_LOADED" == eventName) {
            // Without a funnel response only the app-loaded event is forwarded
            analyticsManager.trackScreenEvent(
                tableName, eventName, eventCode, getCustomDimens(analyticsInfo)
            )
        }

    }

    override fun sendEvent(
        tableName: String, event: String, identifier: String, info: LongAttribute, shouldSave: Boolean
    ) {
        // All work is passed to dispatchJobAsync as a lambda; inside it populateInfo runs before
        // processEvent, so the engine gets the attribute only after it has been filled.
        TemplateConfig.getInstance().dispatchJobAsync({

            eventRepository.populateInfo(info)
            // The bound reference resolves to the six-parameter private overload, which the engine
            // can invoke as its callback; cacheOnly is true only for APP_LOADED.
            eventSender.processEvent(tableName, event, identifier, info, shouldSave, this@KnEventTracker::sendEvent, cacheOnly = "APP_LOADED" == event)
        })

    }


    companion object {

        /**
         * Volatile lets the unlocked read in create7 see an instance published by another thread.
         */
        @Volatile
        private var instance: EventSender? = null
        private val mutex = Mutex()

        fun create7(
            knAnalyticsManagerBridge: EventTracker,
            knGenericDatabaseBridge: DatabaseAccess,
            knNetworkBridge: EventListener,
            knPreferenceBridge: PreferenceStore,
            knAppPropertiesBridge: UserInfo,
            knDevicePropertiesBridge: DevicePropertiesApi,
            knLogExceptionBridge: ErrorCallback,
            knLoggerBridge: MessageLogger,
            knFileManager: FileManager,
            knDataMapper: DataMapper
        ) = BlockingRunner.runBlocking {
            // Fast path: once an instance exists, it is returned without locking, and the
            // arguments of this call are ignored.
            instance?.let {
                return@runBlocking it
            }
            mutex.lock()

            try {
                // Checked again under the lock because another caller may have built the instance
                // while this one waited.
                return@runBlocking instance ?: KnEventTracker(
                    knAnalyticsManagerBridge,
                    knGenericDatabaseBridge,
                    knNetworkBridge,
                    knPreferenceBridge,
                    knAppPropertiesBridge,
                    knDevicePropertiesBridge,
                    knLogExceptionBridge,
                    knLoggerBridge,
                    knFileManager,
                    knDataMapper
                ).also {
                    instance = it
                }
            }
            finally {
                // Unlocking in finally keeps the mutex usable if the constructor throws; instance
                // then stays null, and the next call tries again.
                mutex.unlock()
            }
        }
    }


}
