/*
 * Builds the analytics sync objects from bridges held in the companion, wiring each factory
 * through the others. createPublisher wraps a sender from createEventSender, which takes a payload
 * builder from createEventStore, and createEventConfig combines a new sender, mapper and filter
 * matcher. Every create call builds fresh objects; only getSuccessProcessor caches its result. All
 * companion lateinit bridges must be assigned before any factory runs, or reading them throws.
 */
package app.analytics3

import analytics.tracking.EventTracker
import app.analytics.sync.AnalyticSyncManager
import app.analytics.sync.AnalyticSyncTrigger
import app.analytics2.AnalyticSyncEngine
import app.analytics2.DeviceInfoPopulator
import app.analytics2.EventPayloadBuilder
import database.DatabaseAccess
import app.error.ErrorCallback
import kernel.KernelBridges
import app.model2.FileManager
import preferences.PreferenceStore
import com.valdano.xplatformanalytics.models.DataMapper
import com.valdano.xplatformanalytics.models.FilterMatcher
import app.kn.bridge.KnAnalyticsConfigSender
import app.kn.bridge.KnBridgeAdapter
import events.EventListener

open class AnalyticsModule : KernelBridges() {
    /**
     * Built on the first call of getSuccessProcessor and reused after that; createProcessorFactory
     * shares this same adapter.
     */
    private var successProcessor: KnBridgeAdapter? = null

    open fun createPublisher(): AnalyticSyncTrigger {
        return AnalyticSyncTrigger(createEventSender())
    }

    open fun createDataSaver(): DeviceInfoPopulator {
        // The !! turns a null app or device properties bridge into a NullPointerException here,
        // and the preference bridge is read directly rather than through getPreferenceBridge.
        return DeviceInfoPopulator(KernelBridges.getAppPropertiesBridge()!!, knPreferenceBridge, KernelBridges.getDevicePropertiesBridge()!!)
    }

    open fun createEventConfig(): AnalyticSyncEngine {
        // Calls createDataMapper directly and again through createEventFactory, so the engine and
        // its matcher each get a separate DataMapper instance.
        return AnalyticSyncEngine(
            getGenericDatabaseBridge(),
            createDataMapper(),
            appProperties,
            createEventFactory(),
            serializationBridge,
            getLogExceptionBridge2(),
            createEventSender(),
            null
        )
    }

    open fun createDataMapper(): DataMapper {
        return DataMapper()
    }

    open fun createEventFactory(): FilterMatcher {
        return FilterMatcher(createDataMapper())
    }

    open fun getSuccessProcessor(): KnBridgeAdapter {
        if (successProcessor == null) successProcessor = KnBridgeAdapter(
            deserializationBridge,
            serializationBridge,
            null,
            knLogExceptionBridge,
            knAnalyticsManagerBridge
        )
        return successProcessor as KnBridgeAdapter
    }

    open fun createEventSender(): AnalyticSyncManager {
        // Goes through the open getters, so a subclass overriding them changes the bridges this
        // sender uses.
        return AnalyticSyncManager(getGenericDatabaseBridge(), getNetworkBridge(), deviceProperties,
            createEventStore(), getPreferenceBridge(), null)
    }

    open fun createEventStore(): EventPayloadBuilder {
        // Reads knPreferenceBridge and knGenericDatabaseBridge directly, so overriding
        // getPreferenceBridge or getGenericDatabaseBridge does not change this builder.
        return EventPayloadBuilder(
            KernelBridges.getAppPropertiesBridge()!!,
            knPreferenceBridge,
            KernelBridges.getDevicePropertiesBridge()!!,
            knGenericDatabaseBridge,
            null
        )
    }

    open fun getGenericDatabaseBridge(): DatabaseAccess {
        return knGenericDatabaseBridge
    }

    open fun getLogExceptionBridge2(): ErrorCallback {
        return knLogExceptionBridge
    }

    open fun getNetworkBridge(): EventListener {
        return knNetworkBridge
    }

    open fun getAnalyticsManagerBridge(): EventTracker {
        return knAnalyticsManagerBridge
    }

    open fun getPreferenceBridge(): PreferenceStore {
        return knPreferenceBridge
    }

    open fun createProcessorFactory(): KnAnalyticsConfigSender {
        return KnAnalyticsConfigSender(deviceProperties, getSuccessProcessor())
    }

    companion object {
        /**
         * Created when the companion initializes; INSTANCE returns this object, and no shown code
         * replaces it.
         */
        private var instance = AnalyticsModule()

        @JvmStatic
        val INSTANCE: AnalyticsModule
            get() = instance
        lateinit var knAnalyticsManagerBridge: EventTracker
         lateinit var knGenericDatabaseBridge: DatabaseAccess
         lateinit var knLogExceptionBridge: ErrorCallback
         lateinit var knNetworkBridge: EventListener
         lateinit var knPreferenceBridge: PreferenceStore
         lateinit var eventSink: FileManager
         lateinit var dataMapper: DataMapper
    }

}
