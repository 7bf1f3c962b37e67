/*
 * Decides whether a banner should be shown by dispatching on its content kind. Generic banners
 * need only a title and a subtitle. Permission banners also need at least one permission still
 * ungranted, and are hidden before Android 13 if they ask for notifications. Permission types
 * become Android permission strings through the injected mapper and are checked against the
 * context.
 */
package promo

import android.content.Context
import android.os.Build
import banner.types.ContentKind
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import banner.model.Banner
import banner.model.GenericBanner
import banner.model.PermissionItem
import banner.model.PermissionsBanner
import banner.types.PermissionType
import permissions.PermissionCodeMapper

class BannerVisibilityChecker(
    private val permissionCodeMapper: PermissionCodeMapper,
    private val context: Context
) {
    /**
     * The mapping check runs first so the !! below cannot meet an unmapped type; any unmapped type
     * makes this false, which keeps the banner eligible. An empty list counts as all granted.
     */
    private fun hasAllPermissionsGranted(banner: PermissionsBanner): Boolean =
        allPermissionsMapped(banner.permissions) &&
        banner.permissions.all {
            val permissionCode = permissionCodeMapper.map(it.permissionType)!!
            ContextCompat.checkSelfPermission(context, permissionCode) == PackageManager.PERMISSION_GRANTED
        }

    private fun allPermissionsMapped(permissionItems: List<PermissionItem>): Boolean {
        return permissionItems.all { permissionCodeMapper.map(it.permissionType) != null }
    }

    private fun isBannerDisplayable(banner: Banner): Boolean {
        return banner.title.isNotEmpty() &&
               !banner.subtitle.isNullOrEmpty() &&
               banner.bannerType != ContentKind.UNKNOWN
    }

    private fun containsNotificationPermission(banner: PermissionsBanner): Boolean =
        banner.permissions.firstOrNull {
            it.permissionType == PermissionType.NOTIFICATIONS
        } != null

    private fun isAndroid13OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    private fun isGenericBannerDisplayable(banner: GenericBanner): Boolean =
        isBannerDisplayable(banner)

    /**
     * For example, a banner with a NOTIFICATIONS item on API 32 stays hidden even when ungranted,
     * because the runtime notification permission exists only from TIRAMISU.
     */
    private fun shouldShowPermissionBanner(banner: PermissionsBanner): Boolean =
        isBannerDisplayable(banner) &&
        !hasAllPermissionsGranted(banner) &&
        !(containsNotificationPermission(banner) && !isAndroid13OrLater())

    fun shouldShow(bannerData: Banner): Boolean =
        when (bannerData.bannerType) {
            ContentKind.GENERIC -> isGenericBannerDisplayable(bannerData as GenericBanner)
            ContentKind.PERMISSIONS -> shouldShowPermissionBanner(bannerData as PermissionsBanner)
            ContentKind.UNKNOWN -> false
        }
}
