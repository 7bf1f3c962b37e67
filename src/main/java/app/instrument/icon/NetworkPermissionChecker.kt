/*
 * Offers two standalone checks: whether this package holds ACCESS_NETWORK_STATE, and whether an
 * HTTP status is 429.
 */
package app.instrument.icon

import android.content.Context
import android.content.pm.PackageManager

object NetworkPermissionChecker {
    fun hasNetworkPermission(context: Context): Boolean {
        return context.packageManager.checkPermission(
            android.Manifest.permission.ACCESS_NETWORK_STATE,
            context.packageName
        ) == PackageManager.PERMISSION_GRANTED
    }
    
    /**
     * 429 is HTTP Too Many Requests, and every other code returns false.
     */
    fun isRateLimited(statusCode: Int): Boolean {
        return statusCode == 429
    }
}
