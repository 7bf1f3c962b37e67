package app.device3

import android.graphics.Point
import android.os.Build
import java.util.Locale
import java.util.TimeZone

/**
 * What the app reads about the device it runs on; AndroidDeviceInfo answers it from the system.
 */
interface DeviceInfoProvider {
    fun getManufacturer(): String
    fun getModel(): String
    fun getSdkVersion(): String
    fun getScreenSize(): Point
    fun isAppInForeground(): Boolean
    fun getBatteryLevel(): Double
    fun getVersionCodeString(): String
    fun getVersionName(): String
    fun getDeviceUuid(): String?
    fun isAirplaneModeOn(): Boolean
    fun getVersionCode(): Int
    suspend fun fetchDeviceToken(): String
    fun getDeviceId(): String
    fun getInstallationId(): String
    suspend fun fetchAdvertisingId(): String
    fun getGrantedPermissions(): String
    fun getBatteryTemperature(): Double
    fun getLanguage(): String
    fun getNetworkOperatorName(): String?
    fun getNetworkOperator(): String?
    fun getConnectionType(): String
    fun getOsName(): String
    fun getWindowSize(): Pair<Int, Int>

    /** Whether this build of the app is debuggable. */
    val isDebugBuild: Boolean

    /** The device's time-zone id, e.g. "Asia/Kolkata". */
    fun getTimeZone(): String = TimeZone.getDefault().id

    /** The country of the device's locale, e.g. "IN". */
    fun getCountryCode(): String = Locale.getDefault().country

    /** The fingerprint of the system build the device runs. */
    fun getBuildFingerprint(): String = Build.FINGERPRINT
}
