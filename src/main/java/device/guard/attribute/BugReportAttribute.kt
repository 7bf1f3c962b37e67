/*
 * Builds the os2 attribute, a JSON object describing whichever activity resolves the bug report
 * intent. buildBugReportProperties resolves that activity, stores its package under br and, when
 * it can be looked up, the package's first install time under brt; getValue returns the object
 * unchanged. Each step falls back instead of failing, so the result holds no keys, br alone, or br
 * and brt.
 */
package device.guard.attribute

import com.google.gson.JsonElement
import android.content.Intent
import android.content.pm.PackageManager
import com.google.gson.JsonObject
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor
import device.signals.DeviceSignals

class BugReportAttribute : Attribute("os2") {

    private fun buildBugReportProperties(visitor: AttributeVisitor): JsonObject {
        val bugReportProperties = JsonObject()
        val packageManager = visitor.appContext.packageManager

        // On a device with no bug report handler, resolveActivity returns null and the
        // properties are returned empty.
        val bugReportResolveInfo = packageManager.resolveActivity(
            Intent("android.intent.action.BUG_REPORT"),
            PackageManager.MATCH_DEFAULT_ONLY
        ) ?: return bugReportProperties

        // br
        val bugReportActivityInfo = bugReportResolveInfo.activityInfo
        val packageName = bugReportActivityInfo.packageName
        // If DeviceSignals.sha256Hex throws, br holds the plain package name instead, so br is
        // present whenever a handler resolved.
        try {
            bugReportProperties.addProperty(
                "br",
                DeviceSignals.sha256Hex(packageName)
            )
        } catch (e: Throwable) {
            bugReportProperties.addProperty(
                "br",
                packageName
            )
        }
        // brt
        try {
            val bugReportTime = packageManager
                .getPackageInfo(
                    packageName,
                    PackageManager.GET_SERVICES,
                ).firstInstallTime
            bugReportProperties.addProperty("brt", bugReportTime)
        } catch (e: Throwable) {}
        return bugReportProperties
    }

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? = buildBugReportProperties(visitor)
}
