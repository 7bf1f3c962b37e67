package provider

import app.error.ErrorCallback
import app.model2.FileManager
import app.model2.UserInfo
import database.DatabaseAccess
import device.DevicePropertiesApi
import events.EventListener
import logging.MessageLogger
import preferences.PreferenceStore

/** Hands the analytics kernel the host's bridges. */
interface BridgeProvider {
    fun getNetworkBridge(): EventListener
    fun getDatabaseBridge(): DatabaseAccess
    fun getLoggerBridge(): MessageLogger
    fun getFileManager(): FileManager
    fun getAppPropertiesBridge(): UserInfo
    fun getLogExceptionBridge(): ErrorCallback
    fun getPreferenceBridge(): PreferenceStore
    fun getDevicePropertiesBridge(): DevicePropertiesApi
}
