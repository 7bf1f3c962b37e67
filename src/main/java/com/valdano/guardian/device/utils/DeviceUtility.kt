package com.valdano.guardian.device.utils

import android.content.Context
import android.os.Build
import app.deviceid.DeviceIdGenerator
import java.io.File
import java.security.MessageDigest

/** Device facts the device-guard attributes report. */
object DeviceUtility {

    /** Whether the device looks rooted, and the first sign found ("" when none). */
    class RootStatus(val isRooted: Boolean, val rootIndicator: String)

    /** Whether the app runs in a cloned or secondary-user space, and the data dir that shows it. */
    class EnvironmentStatus(val isMulti: Boolean, val multiIndicator: String)

    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/vendor/bin/su",
        "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk",
    )

    @JvmStatic
    fun checkRootStatus(context: Context): RootStatus {
        val indicator = suPaths.firstOrNull { File(it).exists() }
            ?: "test-keys".takeIf { Build.TAGS?.contains(it) == true }
        return RootStatus(indicator != null, indicator ?: "")
    }

    @JvmStatic
    fun checkEnvironment(context: Context): EnvironmentStatus {
        val dataDir = context.applicationInfo.dataDir ?: return EnvironmentStatus(false, "")
        val ownDirs = listOf("/data/data/${context.packageName}", "/data/user/0/${context.packageName}")
        val isMulti = dataDir !in ownDirs
        return EnvironmentStatus(isMulti, if (isMulti) dataDir else "")
    }

    @JvmStatic
    fun getHardwareFingerprint(context: Context): String =
        sha256(listOf(Build.MANUFACTURER, Build.BRAND, Build.MODEL, Build.BOARD, Build.HARDWARE, Build.FINGERPRINT).joinToString("|"))

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE

    /** A hash of the app's first install time, stable until the app is reinstalled. */
    @JvmStatic
    fun getInstallTimeHash(context: Context): String =
        sha256(context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime.toString())

    /** The app's device id; blocks until it exists, so callers stay off the main thread. */
    @JvmStatic
    fun getDeviceId(context: Context): String {
        DeviceIdGenerator.attach(context.applicationContext)
        return DeviceIdGenerator.getDeviceId()
    }

    private fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
