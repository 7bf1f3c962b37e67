package app.dashboard

import app.analytics.AnalyticsManager
import app.analytics.BaseAnalyticsTracker

/**
 * Each method tracks the given permission with one PERMISSION_STATUS value, so the four events
 * differ only by that value.
 */
class PermissionAnalytics(analyticsManager: AnalyticsManager) : BaseAnalyticsTracker(analyticsManager) {

    override val category = "PERMISSIONS"

    fun logOpenSettings(permission: String) {
        track(permission) { put("PERMISSION_STATUS", "OPEN_SETTINGS") }
    }

    fun logDenied(permission: String) {
        track(permission) { put("PERMISSION_STATUS", "DENIED") }
    }

    fun logGranted(permission: String) {
        track(permission) { put("PERMISSION_STATUS", "GRANTED") }
    }

    fun logPermissionShown(permission: String) {
        track(permission) { put("PERMISSION_STATUS", "PERMISSION_SHOWN") }
    }
}
