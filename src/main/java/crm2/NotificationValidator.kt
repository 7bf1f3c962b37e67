package crm2

import app.drawer.DrawerNotificationData

/**
 * Decides whether a drawer notification may be posted for the given source.
 */
interface NotificationValidator {
    suspend fun validate(notification: DrawerNotificationData, source: String): Boolean
}
