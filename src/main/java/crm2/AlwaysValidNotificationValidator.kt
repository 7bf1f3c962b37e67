/*
 * Accepts every notification, whatever its content or source.
 */
package crm2

import app.drawer.DrawerNotificationData

class AlwaysValidNotificationValidator: NotificationValidator {
    override suspend fun validate(notification: DrawerNotificationData, source: String): Boolean {
        return true
    }
}
