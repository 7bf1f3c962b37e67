/*
 * Sends notification events through the shared analytics tracker and tags each one with the screen
 * name NOTIFICATIONS. It logs clicks with their deeplink and message id, dismissals with the
 * message id, and failed image loads with the notification id.
 */
package app.notifications

import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

class NotificationAnalytics(analyticsManager: AnalyticsManager) : BaseAnalyticsTracker(analyticsManager) {
    override fun getScreenName(): String {
        return "NOTIFICATIONS"
    }

    fun logClicked(deeplink: String?, messageId: String?) {
        log("APP_NOTIFICATION_CLICKED") {
            put(
                "deeplink",
                deeplink
            )
            put("messageId", messageId)
        }
    }

    fun logDismissed(messageId: String?) {
        log("APP_NOTIFICATION_DISMISSED") { put("messageId", messageId) }
    }

    /**
     * Logs nothing when both exceptions are null. Otherwise it adds only the messages that are
     * present, so an exception with a null message still logs just the notification id.
     */
    fun logImageLoadFailed(iconException: Exception?, exception: Exception?, notificationId: Int) {
        if (iconException != null || exception != null) {
            log("NOTIFICATIONS_IMAGE_LOAD_FAILED", block = {
                exception?.message?.let { put("exception", it) }
                iconException?.message?.let { put("iconException", it) }
                put("notificationId", notificationId)
            })
        }
    }
}
