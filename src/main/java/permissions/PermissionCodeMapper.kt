package permissions

import android.Manifest
import android.os.Build
import banner.types.PermissionType

/**
 * The Android permission behind a banner's permission type; null when this device has none for it
 * (notifications need no runtime permission below API 33).
 */
class PermissionCodeMapper {
    fun map(permissionType: PermissionType): String? = when (permissionType) {
        PermissionType.NOTIFICATIONS ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.POST_NOTIFICATIONS else null
        PermissionType.CALENDAR -> Manifest.permission.WRITE_CALENDAR
        PermissionType.LOCATION -> Manifest.permission.ACCESS_COARSE_LOCATION
        PermissionType.UNKNOWN -> null
    }
}
