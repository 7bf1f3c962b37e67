/*
 * Gathers bridge implementations built elsewhere and hands each one out through the BridgeProvider
 * interface, typed as the interface its caller expects. It holds no state beyond its constructor
 * arguments. Each getter returns the same instance it was given, so all callers share those
 * objects.
 */
package bridge

import app.error.ErrorCallback
import app.model2.FileManager
import app.model2.UserInfo
import database.DatabaseAccess
import device.DevicePropertiesApi
import events.EventListener
import logging.MessageLogger
import preferences.PreferenceStore
import provider.BridgeProvider

/**
 * Each parameter type must implement the interface its getter returns; MarketsSingletons, for
 * example, is handed out as a FileManager.
 */
class BridgeContainer(
    private val kNLogExceptionBridgeImpl: LogExceptionBridge,
    private val kNAppPropertiesBridgeImpl: AppPropertiesBridge,
    private val kNDevicePropertiesBridgeImpl: DevicePropertiesBridge,
    private val kNFileManagerImpl: MarketsSingletons,
    private val kNDatabaseBridgeImpl: DatabaseBridge,
    private val preferenceBridgeImpl: PreferenceBridge,
    private val kNLoggerBridgeImpl: LoggerBridge,
    private val kNNetworkBridgeImpl: NetworkBridge
) : BridgeProvider  {

    override fun getNetworkBridge(): EventListener {
        return kNNetworkBridgeImpl
    }

    override fun getDatabaseBridge(): DatabaseAccess {
        return kNDatabaseBridgeImpl
    }

    override fun getLoggerBridge(): MessageLogger {
        return kNLoggerBridgeImpl
    }

    override fun getFileManager(): FileManager {
        return kNFileManagerImpl
    }

    override fun getAppPropertiesBridge(): UserInfo {
        return kNAppPropertiesBridgeImpl
    }

    override fun getLogExceptionBridge(): ErrorCallback {
        return kNLogExceptionBridgeImpl
    }

    override fun getPreferenceBridge(): PreferenceStore {
        return preferenceBridgeImpl
    }

    override fun getDevicePropertiesBridge(): DevicePropertiesApi {
        return kNDevicePropertiesBridgeImpl
    }
}
