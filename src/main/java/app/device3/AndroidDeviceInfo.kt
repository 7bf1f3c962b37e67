/*
 * Answers device, app-package, locale, network and display queries for the DeviceInfoProvider
 * interface by reading the Android Context, Build constants, Settings and system services. Package
 * metadata comes from getPackageInfo, and the version getters turn its failures into "unknown" or
 * -1. Device identifiers come from DeviceIdGenerator and Settings.Secure. The getters keep no
 * state between calls, so they can be called in any order.
 */
package app.device3

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.WindowManager
import app.deviceid.DeviceIdGenerator
import network.NetworkUtils
import java.util.Locale

class AndroidDeviceInfo(
    private val context: Context,
) : DeviceInfoProvider {

    /**
     * Flags 0 asks for no extra sections; this throws if the package is not found, so each caller
     * wraps it in try/catch.
     */
    private fun getPackageInfo(): PackageInfo =
        context.packageManager.getPackageInfo(context.packageName, 0)

    /**
     * Returns this app's own package name from the PackageManager, or a fixed fallback name if the
     * lookup throws.
     */
    private fun getApplicationId(): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).packageName
        } catch (e: Exception) {
            "com.example.veldevia"
        }
    }

    override fun getManufacturer(): String = Build.MANUFACTURER

    override fun getModel(): String = Build.MODEL

    override fun getSdkVersion(): String = Build.VERSION.SDK_INT.toString()

    /**
     * Copies the width/height pair from getWindowSize into a Point, so both report the same pixel
     * size.
     */
    override fun getScreenSize(): Point {
        val size = getWindowSize()
        return Point(size.first, size.second)
    }

    /**
     * getMyMemoryState fills the passed record for the current process; both the foreground and
     * visible importance levels count as in the foreground.
     */
    override fun isAppInForeground(): Boolean {
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo)
        return (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
            appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)
    }

    override fun getBatteryLevel(): Double {
        return 0.0
    }

    /**
     * A failed lookup surfaces here as the string "-1".
     */
    override fun getVersionCodeString(): String = getVersionCode().toString()

    /**
     * Falls back to "unknown" both when versionName is null and when the lookup throws.
     */
    override fun getVersionName(): String = try {
        getPackageInfo().versionName ?: "unknown"
    } catch (e: Exception) {
        "unknown"
    }

    override fun getDeviceUuid(): String? {
        return DeviceIdGenerator.getDeviceId()
    }

    override fun isAirplaneModeOn(): Boolean {
        // The setting defaults to 0 when absent, and any nonzero value means on.
        return Settings.System.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON, 0
        ) != 0
    }

    /**
     * Uses the deprecated Int versionCode; -1 signals a failed lookup.
     */
    override fun getVersionCode(): Int = try {
        getPackageInfo().versionCode
    } catch (e: Exception) {
        -1
    }

    override suspend fun fetchDeviceToken(): String {
        return DeviceIdGenerator.generateId()
    }

    override fun getDeviceId(): String {
        // Returns an empty string rather than null when ANDROID_ID is unavailable.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    override fun getInstallationId(): String {
        return NetworkUtils.getNetworkGeneration(context)
    }

    override suspend fun fetchAdvertisingId(): String = ""

    /**
     * Collects the requested permissions whose grant flag is set; each one is followed by " | ",
     * so two grants give "A | B | ". Any exception, including the !! throwing when no permissions
     * are requested, ends the loop early and returns whatever was gathered so far.
     */
    override fun getGrantedPermissions(): String {
        val sb = StringBuilder()
        try {
            val packageInfo = context.packageManager.getPackageInfo(
                getApplicationId(),
                PackageManager.GET_PERMISSIONS
            )
            val len = packageInfo.requestedPermissions!!.size
            for (i in 0 until len) {
                // requestedPermissionsFlags is indexed in step with requestedPermissions; the bit
                // test picks the entries marked granted.
                if (packageInfo.requestedPermissionsFlags!![i] and
                    PackageInfo.REQUESTED_PERMISSION_GRANTED != 0
                ) {
                    sb.append(packageInfo.requestedPermissions!![i])
                    sb.append(" | ")
                }
            }
        } catch (_: Exception) {
            // Do nothing
        }
        return sb.toString()
    }

    override fun getBatteryTemperature(): Double {
        return 0.0
    }

    override fun getLanguage(): String {
        // Gives the language name localized in the default locale, e.g. "English" for an English
        // default.
        return Locale.getDefault().displayLanguage
    }

    override fun getNetworkOperatorName(): String? {
        // Null when the service is missing or not a TelephonyManager.
        return (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName
    }

    override fun getNetworkOperator(): String? {
        return (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperator
    }

    override fun getConnectionType(): String {
        return "Mobile"
    }

    override fun getOsName(): String = "Android"

    /**
     * True when the running app is marked debuggable in its manifest flags.
     */
    override val isDebugBuild: Boolean
        get() = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    override fun getWindowSize(): Pair<Int, Int> {
        // The unchecked cast throws if the service is not a WindowManager.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getSize(size) // Use getSize to get the size in pixels

        // Returns the size of the default display in pixels.
        return Pair(size.x, size.y) // x is width, y is height
    }

    companion object
}
