package app.dashboard

import android.Manifest

/**
 * Maps the notification permission to its own name; other permissions are returned unchanged.
 */
class PermissionNameMapper {

    /**
     * Any permission other than POST_NOTIFICATIONS passes through as its full manifest string.
     */
    fun mapPermission(permission: String): String {
        return when (permission) {
            Manifest.permission.POST_NOTIFICATIONS -> "ANDROID_NOTIFICATION_PERMISSION"
            else -> permission
        }
    }
}
