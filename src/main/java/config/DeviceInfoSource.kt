package config

import android.content.Context
import android.graphics.Point

/** The device's identity, build and screen as the app reads them (app.config6.DeviceInfoSourceImpl). */
interface DeviceInfoSource {
    fun getDeviceId(): String
    fun getDeviceModel(): String
    fun getOsVersion(): String
    fun getScreenSize(): Point
    fun getInstallationId(): String
    fun getManufacturer(): String
    fun getBuildFingerprint(context: Context): String
    fun getAndroidId(context: Context): String
}
