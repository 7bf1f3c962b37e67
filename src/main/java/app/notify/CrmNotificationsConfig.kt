/*
 * Groups the notification settings read from JSON: tenants keyed by string, a flag for deferred
 * notifications on the tray, a daily limit, a cool-off window and a sleeping window. Every field
 * is nullable, so any section can be missing.
 */
package app.notify

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CrmNotificationsConfig(
    @SerializedName("an_crmLocalWriteTenants") val localTenantWhitelist: Map<String, LocalTenant>?,
    @SerializedName("allowDeferredNotifsOnTray") val allowDeferredNotifsOnTray: Boolean?,
    @SerializedName("dailyGlobalLimit") val dailyGlobalLimit: DailyGlobalLimit?,
    @SerializedName("coolOffWindow") val coolOffWindow: CoolOffWindow?,
    @SerializedName("sleepingWindow") val sleepingWindow: SleepingWindow?
) : Serializable
