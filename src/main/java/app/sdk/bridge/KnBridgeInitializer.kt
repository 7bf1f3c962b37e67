package app.sdk.bridge

import device.DevicePropertiesApi
import app.error.ErrorCallback
import kernel.KernelBridges
import app.log.Logger
import logging.MessageLogger
import app.model2.UserInfo

/**
 * Initializes the KnBridge infrastructure.
 * This class must be extended.
 *
 * @param knDevicePropertiesBridge Bridge for device properties.
 * @param knAppPropertiesBridge Bridge for app properties.
 * @param knLogExceptionBridge Bridge for logging exceptions.
 * @param knLoggerbridge Bridge for logging.
 */
abstract class KnBridgeInitializer(
    knDevicePropertiesBridge: DevicePropertiesApi,
    knAppPropertiesBridge: UserInfo,
    knLogExceptionBridge: ErrorCallback,
    knLoggerbridge: MessageLogger
) {

    /**
     * Runs before any subclass constructor, so the bridges are set first; each new instance
     * replaces the values held in the shared KernelBridges.
     */
    init {
        KernelBridges.setLogExceptionBridge(knLogExceptionBridge)
        KernelBridges.setDevicePropertiesBridge(knDevicePropertiesBridge)
        KernelBridges.setAppPropertiesBridge(knAppPropertiesBridge)
        KernelBridges.setLoggerBridge(knLoggerbridge)
    }

    /**
     * Initializes the Logger.
     */
    open fun initialize() {
        // Reads from KernelBridges, so it uses whichever instance assigned the bridges most
        // recently.
        Logger.setup(
            userInfo = KernelBridges.getAppPropertiesBridge(),
            messageLogger = KernelBridges.getLoggerBridge()
        )
    }

}
