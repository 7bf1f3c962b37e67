package app.sdk.bridge

import app.device.DevicePropertiesApi
import app.error.ErrorCallback
import kernel.KernelBridges
import app.log.Logger
import app.message.MessageLogger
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
        KernelBridges.logExceptionBridge = knLogExceptionBridge
        KernelBridges.devicePropertiesBridge = knDevicePropertiesBridge
        KernelBridges.appPropertiesBridge = knAppPropertiesBridge
        KernelBridges.loggerBridge = knLoggerbridge
    }

    /**
     * Initializes the Logger.
     */
    open fun initialize() {
        // Reads from KernelBridges, so it uses whichever instance assigned the bridges most
        // recently.
        Logger.setup(
            knAppProperties = KernelBridges.appPropertiesBridge,
            knLogger = KernelBridges.loggerBridge
        )
    }

}
