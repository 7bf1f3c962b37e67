/*
 * Supplies kernel bridge objects to the rest of the code. Each instance exposes two shared objects
 * as overridable properties and creates its own KernelPlaceholder and JsonConverter on first
 * access, then keeps them for later calls. The companion holds process-wide bridges that must be
 * set through the setters before the matching getters are used; a getter with nothing set throws
 * VeldeViaMessageException. The app and device property getters first report that exception
 * through the log exception bridge, so setLogExceptionBridge should be called before them.
 */
package kernel

import app.cache5.CacheManager
import com.valdano.knkernel.JsonConverter
import com.valdano.knkernel.KernelPlaceholder
import device.DevicePropertiesApi
import app.error.ErrorCallback
import app.error3.VeldeViaMessageException
import app.sdk.bridge.KnBridgeInitializer
import logging.MessageLogger
import app.registry.SuccessProcessorRegistry
import app.model2.UserInfo

abstract class KernelBridges {
    open val appProperties: CacheManager
        get() = CacheManager

    open val deviceProperties: SuccessProcessorRegistry
        get() = SuccessProcessorRegistry

    /**
     * Backing field for deserializationBridge. It stays null until the first read, then holds the
     * one instance this object returns.
     */
    private var deserializationBridgeInstance: KernelPlaceholder? = null

    /**
     * Backing field for serializationBridge, filled in the same way on first read.
     */
    private var serializationBridgeInstance: JsonConverter? = null

    // Created on first access
    open val deserializationBridge: KernelPlaceholder
        get() {
            if (deserializationBridgeInstance == null) {
                deserializationBridgeInstance = KernelPlaceholder()
            }
            return deserializationBridgeInstance as KernelPlaceholder
        }

    // Created on first access
    open val serializationBridge: JsonConverter
        get() {
            if (serializationBridgeInstance == null) {
                serializationBridgeInstance = JsonConverter()
            }
            return serializationBridgeInstance as JsonConverter
        }

    /**
     * Values here are shared by all instances for the life of the process, and a later setter call
     * replaces the earlier bridge.
     */
    companion object {
        private var loggerBridge: MessageLogger? = null

        private var appPropertiesBridge: UserInfo? = null

        private var devicePropertiesBridge: DevicePropertiesApi? = null

        private var logExceptionBridge: ErrorCallback? = null

        fun setLoggerBridge(messageLogger: MessageLogger) {
            this.loggerBridge = messageLogger
        }

        // Getter function to get the bridge instance
        internal fun getLoggerBridge(): MessageLogger {
            // Unlike the app and device getters, a missing logger is not reported through the log
            // exception bridge.
            return loggerBridge
                ?: throw VeldeViaMessageException("knLoggerbridge is not initialised yet please consider initialisation in ${MessageLogger::class.qualifiedName}")
        }

        internal fun getAppPropertiesBridge(): UserInfo {
            if (appPropertiesBridge == null) {
                val exception =
                    VeldeViaMessageException("knAppPropertiesBridge is not initialised yet please consider initialisation in ${KnBridgeInitializer::class.qualifiedName}")
                // If the log exception bridge is also unset, this call throws its own exception,
                // and the one built above is never thrown.
                getLogExceptionBridge().onError(exception)
                throw exception

            } else {
                return appPropertiesBridge!!
            }
        }

        fun setAppPropertiesBridge(userInfo: UserInfo) {
            appPropertiesBridge = userInfo
        }

        internal fun getDevicePropertiesBridge(): DevicePropertiesApi {
            if (devicePropertiesBridge == null) {
                val exception =
                    VeldeViaMessageException("knDevicePropertiesBridge is not initialised yet please consider initialisation in ${KnBridgeInitializer::class.qualifiedName}")
                getLogExceptionBridge().onError(exception)
                throw exception
            } else {
                return devicePropertiesBridge!!
            }
        }

        fun setDevicePropertiesBridge(devicePropertiesApi: DevicePropertiesApi) {
            devicePropertiesBridge = devicePropertiesApi
        }

        internal fun getLogExceptionBridge(): ErrorCallback {
            // This getter only throws when nothing is set; it does not report the failure anywhere
            // first.
            return logExceptionBridge
                ?: throw VeldeViaMessageException(" knLogExceptionBridge is not initialised yet please consider initialisation in ${KnBridgeInitializer::class.qualifiedName}")
        }

        fun setLogExceptionBridge(errorCallback: ErrorCallback) {
            logExceptionBridge = errorCallback
        }
    }
}
