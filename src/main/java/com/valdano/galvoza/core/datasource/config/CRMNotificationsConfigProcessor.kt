/*
 * Writes a received CRM notifications config into stored notification preferences: tenants with a
 * known type and their placements, then the deferred-tray flag, cool-off window, daily global
 * limit and sleeping window, each only when present. An exception stops all remaining writes.
 */
package com.valdano.galvoza.core.datasource.config

import android.content.Context
import app.notification.model.NotificationType
import app.notify.CrmNotificationsConfig

class CRMNotificationsConfigProcessor(configProvider: CrmNotificationPreferences) {

    private val preferences = configProvider.preferences

    suspend fun onConfigReceived(configData: CrmNotificationsConfig, context: Context) {
        try {
            // Entries mapping to NotificationType.UNKNOWN are skipped, and a null whitelist skips
            // this step.
            configData.localTenantWhitelist?.values
                ?.filter { NotificationType.fromValue(it.tenantType) != NotificationType.UNKNOWN }
                ?.forEach {
                    // Null placements become an empty set, and duplicates collapse, e.g. [a, a, b]
                    // becomes {a, b}.
                    val supportedPlacements = it.supportedPlacements?.toSet() ?: emptySet()
                    LocalTenantStore.saveLocalTenantSet(
                        preferences,
                        it.tenantType,
                        supportedPlacements
                    )
                }
            configData.allowDeferredNotifsOnTray
                ?.let { preferences.putAllowDeferredNotifsOnTray(it) }

            // A present object with null fields is stored as disabled with 0, while an absent
            // object leaves the stored values as they were.
            configData.coolOffWindow?.let { window ->
                preferences.putCoolOffWindowEnabled(window.enabled ?: false)
                preferences.putCoolOffWindowInMins(window.value ?: 0)
            }

            configData.dailyGlobalLimit?.let {
                preferences.putDailyGlobalLimitEnabled(it.enabled ?: false)
                preferences.putDailyGlobalLimit(it.value ?: 0)
            }
            configData.sleepingWindow?.let {
                preferences.putSwStartTimeSecs(
                    it.start ?: 79200L
                )
                preferences.putSwEndTimeSecs(it.end ?: 21600L)
            }
        } catch (e: Exception) {
            // A malformed config is ignored
        }
    }
}
