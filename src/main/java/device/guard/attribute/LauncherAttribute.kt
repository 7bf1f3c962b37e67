/*
 * Builds the fac4 attribute, a JSON object of install and boot timings plus details of the
 * launcher package. getValue writes ft from this app's first install time and bt from the
 * estimated boot time, then hands the same object to addLauncherProperties, which adds l and lt
 * for the package that resolves the launcher Intent. Every time value is stored doubled.
 */
package device.guard.attribute

import com.google.gson.JsonElement
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import com.google.gson.JsonObject
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor
import device.signals.DeviceSignals

class LauncherAttribute : Attribute("fac4") {

    private fun addLauncherProperties(visitor: AttributeVisitor, properties: JsonObject) {
        val packageManager = visitor.appContext.packageManager
        // The action and category come from LauncherActionText and LauncherCategoryText, so the
        // resolved activity depends on both texts.
        val launcherIntent = Intent(LauncherActionText().toString()).apply {
            addCategory(LauncherCategoryText().toString())
        }

        val resolveInfo = packageManager.resolveActivity(
            launcherIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )!!
        val packageName = resolveInfo.activityInfo.packageName

        // l holds the result of DeviceSignals.sha256Hex, or the raw package name when that call
        // throws.
        try {
            properties.addProperty("l", DeviceSignals.sha256Hex(packageName))
        } catch (e: Throwable) {
            properties.addProperty("l", packageName)
        }
        visitor.deviceGuardLogger.log("launcher", packageName)

        // l - launcher
        val firstInstallTime = visitor.appContext.packageManager
            .getPackageInfo(
                packageName,
                PackageManager.GET_SERVICES,
            ).firstInstallTime
        // lt is twice the install time in milliseconds, so 1,000 becomes 2,000, which matches how
        // ft and bt are stored.
        properties.addProperty("lt", 2 * firstInstallTime)

        visitor.deviceGuardLogger.log("launcherInstall", firstInstallTime.toString())
    }

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
        val packageProperties = JsonObject()
        // ft
        val firstInstallTime = visitor.appContext.packageManager
            .getPackageInfo(
                visitor.appContext.packageName,
                PackageManager.GET_ACTIVITIES,
            ).firstInstallTime
        packageProperties.addProperty("ft", 2 * firstInstallTime)
        // bt
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Wall-clock time minus the time since boot estimates when the device booted: at
        // 10,000,000 ms now with 4,000 ms elapsed, bootTime is 9,996,000, and bt stores
        // 19,992,000.
        val bootTime = System.currentTimeMillis() - elapsedRealtime
        packageProperties.addProperty("bt", 2 * bootTime)
        addLauncherProperties(visitor, packageProperties)
        return packageProperties
    }
}
