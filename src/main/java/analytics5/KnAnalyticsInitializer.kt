/*
 * Connects the platform bridges to analytics and then starts analytics. The constructor passes the
 * device, app-properties, exception-log and logger bridges to KnBridgeInitializer. The init block
 * copies the analytics, database, network, preference, file-manager and data-mapper bridges into
 * AnalyticsModule's shared fields, storing the file manager as eventSink. initialize() runs the
 * base setup first, then has AnalyticsModule.INSTANCE send its config and trigger its publisher.
 */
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
import preferences.PreferenceStore

class KnAnalyticsInitializer(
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
) : KnBridgeInitializer(
    knDevicePropertiesBridge,
    knAppPropertiesBridge,
    knLogExceptionBridge,
    knLoggerBridge,
) {

    init {
        AnalyticsModule.knAnalyticsManagerBridge = knAnalyticsManagerBridge
        AnalyticsModule.knLogExceptionBridge = knLogExceptionBridge
        AnalyticsModule.knGenericDatabaseBridge = knGenericDatabaseBridge
        AnalyticsModule.knNetworkBridge = knNetworkBridge
        AnalyticsModule.knPreferenceBridge = knPreferenceBridge
        AnalyticsModule.eventSink = knFileManager
        AnalyticsModule.dataMapper = knDataMapper
    }

    override fun initialize() {
        super.initialize()
        // init has already filled the module fields when this runs, since construction finishes
        // before any method can be called on the instance.
        AnalyticsModule.INSTANCE.createProcessorFactory().sendAnalyticsConfig()
        AnalyticsModule.INSTANCE.createPublisher().trigger()
    }
}
