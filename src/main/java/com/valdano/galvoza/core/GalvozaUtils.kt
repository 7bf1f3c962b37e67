/*
 * Shared helpers for the notification code: error-guarded execution, analytics event building, app
 * metadata lookup, expiry choice and a daily quiet-hours check. runAndReportErrors and
 * trackNotificationPostFailure both send their events through trackEvent, so every event here
 * reaches AnalyticsContract.track the same way. isSleepingWindowActive turns the NetworkClient
 * clock into seconds since local midnight and tests it against the window bounds from
 * CrmNotificationPreference. The rest are stateless lookups with fixed fallbacks.
 */
package com.valdano.galvoza.core

import android.content.Context
import app.core2.CoreModule
import app.drawer.DrawerNotificationData
import app.inbox.model.PlacementType
import app.inbox.model.GalvozaMessage
import app.notification.model.LocalNotification
import app.notify.AnalyticsContract
import app.notify.NetworkClient
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreference
import com.valdano.galvoza.core.processor.DataSourceType
import java.util.Calendar

class GalvozaUtils {
    companion object {
        /**
         * Catches Exception but not Error, logs the message, sends a GALVOZA_EXCEPTION event and
         * then returns normally, so the caller never sees the failure. The message can be null.
         */
        fun runAndReportErrors(analyticsManagerContract: AnalyticsContract, job: Function0<Unit>) {
            try {
                job.invoke()
            } catch (e: Exception) {
                CoreModule.instance.debug("ExecuteHandingException: ${e.message}")
                trackEvent(
                    analyticsManagerContract,
                    action = "GALVOZA_EXCEPTION",
                    map = mapOf("exception" to e.message)
                )
            }
        }

        /**
         * Takes the latest expiresAt among the placements. If no placement gives a value, it falls
         * back to networkContract.getTimeoutMillis().
         */
        fun getLatestNotificationTime(
            localNotification: LocalNotification,
            networkContract: NetworkClient
        ): Long = localNotification.placements.maxByOrNull { it.expiresAt }?.expiresAt
            ?: networkContract.getTimeoutMillis()

        fun getAppLabel(context: Context): String =
            context.getString(context.applicationInfo.labelRes)

        /**
         * Returns "unknown" when the package lookup throws or versionName is null.
         */
        fun getAppVersionName(context: Context): String {
            return try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "unknown"
            } catch (e: Exception) {
                "unknown"
            }
        }

        /**
         * Returns -1 when the package lookup throws.
         */
        fun getAppVersionCode(context: Context): Long {
            return try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                    .toLong()
            } catch (e: Exception) {
                -1
            }
        }

        /**
         * A null message gives an empty map. Each key is added only when its field is non-empty,
         * so the map never holds empty strings.
         */
        fun buildGalvozaAnalyticsMap(message: GalvozaMessage?): HashMap<String, Any?> {
            val params = HashMap<String, Any?>()
            message?.let {
                if (it.messageId.isNotEmpty()) params["Id"] = it.messageId
                if (!it.groupingKey.isNullOrEmpty()) params["notificationId"] = it.groupingKey
                if (!it.messageData.campaignId.isNullOrEmpty()) params["campaignId"] =
                    it.messageData.campaignId
                if (!it.messageData.communicationIntentType.isNullOrEmpty()) params["notificationType"] =
                    it.messageData.communicationIntentType
                if (!it.messageData.utmSource.isNullOrEmpty()) params["utm_source"] =
                    it.messageData.utmSource
            }
            return params
        }

        /**
         * Uses the same keys and rules as buildGalvozaAnalyticsMap but reads drawer fields:
         * campaignId sits on the object, while intent type and utm source come from meta.
         */
        fun buildNotificationAnalyticsMap(message: DrawerNotificationData?): HashMap<String, Any?> {
            val params = HashMap<String, Any?>()
            message?.let {
                if (it.messageId.isNotEmpty()) params["Id"] = it.messageId
                if (!it.groupingKey.isNullOrEmpty()) params["notificationId"] = it.groupingKey
                if (!it.campaignId.isNullOrEmpty()) params["campaignId"] = it.campaignId
                if (!it.meta.communicationIntentType.isNullOrEmpty()) params["notificationType"] =
                    it.meta.communicationIntentType
                if (!it.meta.utmSource.isNullOrEmpty()) params["utm_source"] = it.meta.utmSource
            }
            return params
        }

        /**
         * Both Bullhorn variants report as "BULLHORN". Every other type reports its enum name.
         */
        fun getDataSourceName(dataSourceType: DataSourceType) =
            when (dataSourceType) {
                DataSourceType.BULLHORN_SYNC -> "BULLHORN"
                DataSourceType.BULLHORN_RESTORE -> "BULLHORN"
                else -> dataSourceType.name
            }

        fun trackEvent(
            analyticsContract: AnalyticsContract,
            action: String,
            map: Map<String, Any?>?,
            category: String? = "General"
        ) {
            // Copies into a fresh map, so a null map sends empty properties. A null category falls
            // back to "General" as well.
            val params = HashMap<String, Any?>()
            map?.let { params.putAll(it) }
            analyticsContract.track(
                category = category ?: "General",
                eventName = action,
                properties = params,
                eventClip = false
            )
        }

        /**
         * Treats getTimeoutMillis() as the current instant and measures from local midnight in the
         * default Calendar time zone. For example, 09:30:15 gives 34215.
         */
        private fun getSecondsIntoDay(networkContract: NetworkClient): Long {
            val currentTimeMillis = networkContract.getTimeoutMillis()
            val calendar = Calendar.getInstance().apply { timeInMillis = currentTimeMillis }
            val startOfDayMillis = calendar.apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            return (currentTimeMillis - startOfDayMillis) / 1000
        }

        fun trackNotificationPostFailure(
            analyticsContract: AnalyticsContract,
            placementType: PlacementType?,
            reason: String,
            galvozaMessage: GalvozaMessage? = null,
        ) {
            // scope is left out when placementType is null. Unlike the map builders, messageId and
            // campaignId are added even when empty or null.
            val params = HashMap<String, Any?>()
            placementType?.let { params["scope"] = it.name }
            params["reason"] = reason
            galvozaMessage?.let {
                params["messageId"] = it.messageId
                params["campaignId"] = it.messageData.campaignId
            }
            trackEvent(
                analyticsContract = analyticsContract,
                action = "NOTIFICATION_POST_FAILURE",
                map = params,
                category = "NOTIFICATIONS"
            )
        }

        suspend fun isSleepingWindowActive(
            crmConfig: CrmNotificationPreference,
            networkContract: NetworkClient
        ): Boolean {
            return isWithinWindow(
                crmConfig.getSwStartTimeSecs(),
                crmConfig.getSwEndTimeSecs(),
                getSecondsIntoDay(networkContract)
            )
        }

        /**
         * Bounds are inclusive seconds of the day. When start equals end, only that exact second
         * matches.
         */
        private fun isWithinWindow(startTime: Long, endTime: Long, input: Long): Boolean {
            return when {
                startTime == endTime -> input == startTime
                startTime < endTime -> (startTime..endTime).contains(input)
                // the window wraps past midnight
                else -> !(input < startTime && input > endTime)
            }
        }

        /**
         * The earlier expiry wins. Placement 500 with message 800 gives 500, and a null placement
         * gives 800.
         */
        fun getEffectiveExpiry(placementExpiry: Long?, messageExpiry: Long): Long {
            return when {
                placementExpiry != null -> minOf(placementExpiry, messageExpiry)
                else -> messageExpiry
            }
        }

        /**
         * True when either the include or the exclude list has at least one entry.
         */
        fun hasAudienceConfigured(galvozaMessage: GalvozaMessage): Boolean {
            galvozaMessage.messageData.run {
                return audienceIncludes.isNullOrEmpty().not() || audienceExcludes.isNullOrEmpty().not()
            }
        }
    }
}
