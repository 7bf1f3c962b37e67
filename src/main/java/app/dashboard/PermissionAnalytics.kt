/*
 * Sends permission-flow analytics under the PERMISSIONS screen name. Each method hands the
 * permission to the inherited log call and sets PERMISSION_STATUS to one fixed value:
 * OPEN_SETTINGS, DENIED, GRANTED or PERMISSION_SHOWN.
 */
package app.dashboard

import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

class PermissionAnalytics(analyticsManager: AnalyticsManager) : BaseAnalyticsTracker(analyticsManager) {

    override fun getScreenName() = "PERMISSIONS"

    fun logOpenSettings(permission: String) {
        log(permission) { put("PERMISSION_STATUS", "OPEN_SETTINGS") }
    }

    fun logDenied(permission: String) {
        log(permission) { put("PERMISSION_STATUS", "DENIED") }
    }

    fun logGranted(permission: String) {
        log(permission) { put("PERMISSION_STATUS", "GRANTED") }
    }

    fun logPermissionShown(permission: String) {
        log(permission) { put("PERMISSION_STATUS", "PERMISSION_SHOWN") }
    }
}
