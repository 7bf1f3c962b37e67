/*
 * Requests the notification permission only when enabled and on Android 13 or later; earlier
 * versions report true at once.
 */
package com.valdano.veldevia.common.util

import android.Manifest
import android.os.Build
import androidx.compose.runtime.Composable

@Composable
fun NotificationPermission(
    enabled: Boolean,
    onResult: (Boolean) -> Unit = {},
    openSetting: () -> Unit = {}
) {
    if (enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            InvokePermission(
                manifestPermission = Manifest.permission.POST_NOTIFICATIONS,
                success = onResult,
                openSetting = openSetting
            )
        } else {
            // Older versions have no runtime notification permission, so a grant is reported.
            onResult(true)
        }
    }
}
