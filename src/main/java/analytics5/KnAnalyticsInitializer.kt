package analytics5

import analytics.tracking.EventTracker
import app.analytics3.AnalyticsModule
import app.error.ErrorCallback
import app.model2.FileManager
import app.model2.UserInfo
import app.sdk.bridge.KnBridgeInitializer
import com.valdano.xplatformanalytics.models.DataMapper
import database.DatabaseAccess
import device.DevicePropertiesApi
import events.EventListener
import logging.MessageLogger
import preference.PreferenceBridge

class KnAnalyticsInitializer(
    knAnalyticsManagerBridge: EventTracker,
    knGenericDatabaseBridge: DatabaseAccess,
    knNetworkBridge: EventListener,
    knPreferenceBridge: PreferenceBridge,
    knAppPropertiesBridge: UserInfo,
    knDevicePropertiesBridge: DevicePropertiesApi,
    knLogExceptionBridge: ErrorCallback,
    knLoggerBridge: MessageLogger,
    knFileManager: FileManager,
    knDataMapper: DataMapper,
) : KnBridgeInitializer(
    knDevicePropertiesBridge,
    knAppPropertiesBridge,
    knLogExceptionBridge,
    knLoggerBridge,
) {

    /**
     * Runs after the superclass constructor, so these fields are set before initialize() creates
     * the processor factory and publisher.
     */
    init {
        AnalyticsModule.analyticsManagerBridge = knAnalyticsManagerBridge
        // The same error callback is also passed to the superclass constructor.
        AnalyticsModule.logExceptionBridge2 = knLogExceptionBridge
        AnalyticsModule.genericDatabaseBridge = knGenericDatabaseBridge
        AnalyticsModule.networkBridge = knNetworkBridge
        AnalyticsModule.preferenceBridge = knPreferenceBridge
        // The file manager is stored as the module's eventSink.
        AnalyticsModule.eventSink = knFileManager
        AnalyticsModule.dataMapper = knDataMapper
    }

    override fun initialize() {
        // Base setup runs first. The processor factory is then initialized before the publisher is
        // started.
        super.initialize()
        AnalyticsModule.instance.createProcessorFactory().initialize()
        AnalyticsModule.instance.createPublisher().start()
    }
}
