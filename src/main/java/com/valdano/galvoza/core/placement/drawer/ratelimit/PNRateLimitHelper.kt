/*
 * Tracks informational and promotional notifications against a daily limit and a cool-off window,
 * keeping the posted count and last post time in CRM preferences. The current time always comes
 * from the network client's getTimeoutMillis. Only checkAndUpdateIfNewDay resets the count, so it
 * must run before getRemainingNotifsForTheDay on a new day. updateNotifPosted records each
 * qualifying post.
 */
package com.valdano.galvoza.core.placement.drawer.ratelimit

import app.core2.CoreModule
import app.inbox.model.MessageCategory
import app.notify.NetworkClient
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences
import java.util.Calendar

/**
 * Applies the rate limit (daily limit and cool-off window) to informational and promotional notifications.
 */
class PNRateLimitHelper(configProvider: CrmNotificationPreferences, networkContract: NetworkClient) {

    /**
     * Holds the daily count, last post time, global limit and cool-off minutes.
     */
    private val crmConfig = configProvider.preferences
    private val networkClock = networkContract

    private suspend fun resetDailyPostedCount() {
        CoreModule.instance.debug("******** Resetting daily posted count")
        crmConfig.putDailyRateLimitedNotifPostedCount(0)
    }

    suspend fun checkAndUpdateIfNewDay() {
        val lastPostedTimeInMillis = crmConfig.getLastRateLimitedNotifPostedMillis()

        // Both timestamps are truncated to local midnight, so equality compares calendar days
        // only. For example, 23:50 and 00:10 the next day differ, while 08:00 and 20:00 on the
        // same day match.
        val lastPostedDate = Calendar.getInstance().apply {
            timeInMillis = lastPostedTimeInMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val currentDate = Calendar.getInstance().apply {
            timeInMillis = networkClock.getTimeoutMillis()
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        CoreModule.instance.debug("******** isNewDay = ${lastPostedDate != currentDate}")

        // Any other day, earlier or later, resets the count to zero.
        if(lastPostedDate == currentDate) return

        resetDailyPostedCount()
    }


    suspend fun getRemainingNotifsForTheDay(): Int {
        CoreModule.instance.debug("******** crmConfig.getDailyGlobalLimit() = ${crmConfig.getDailyGlobalLimit()}")
        CoreModule.instance.debug("******** crmConfig.getDailyRateLimitedNotifPostedCount() = ${crmConfig.getDailyRateLimitedNotifPostedCount()}")


        val remaining = crmConfig.getDailyGlobalLimit() - crmConfig.getDailyRateLimitedNotifPostedCount()
        // A negative remainder becomes 0, so limit 5 with 7 posted gives 0, not -2.
        val result = if (remaining < 0) 0 else remaining
        CoreModule.instance.debug("******** Remaining notifs for the day : ${result}")

        return result
    }

    suspend fun isCoolOffWindowActive(): Boolean {
        val lastNotifPostedTimeInMillis = crmConfig.getLastRateLimitedNotifPostedMillis()
        // Minutes are converted to milliseconds, so 30 gives 1,800,000.
        val coolOffDurationMillis = (crmConfig.getCoolOffWindowInMins() * 60 * 1000).toLong()

        CoreModule.instance.debug("******** lastNotifPostedTimeInMillis = ${lastNotifPostedTimeInMillis}")
        CoreModule.instance.debug("******** coolOffDurationMillis = ${coolOffDurationMillis}")
        CoreModule.instance.debug("******** coolOffDurationMillis = ${coolOffDurationMillis}")

        // The window is strictly exclusive: with the last post at T and a 30-minute window, T+29
        // min is active but T+30 min is not.
        return networkClock.getTimeoutMillis() < (lastNotifPostedTimeInMillis + coolOffDurationMillis)
    }

    suspend fun updateDailyNotifPostedCount(additionalCount: Int) {
        val updatedCount = (crmConfig.getDailyRateLimitedNotifPostedCount() + additionalCount)
        crmConfig.putDailyRateLimitedNotifPostedCount(updatedCount)
    }

    suspend fun updateNotifPosted(notificationType : String?) {

        // Any other category, including null, is neither stamped nor counted.
        if(notificationType != MessageCategory.INFORMATIONAL.name && notificationType != MessageCategory.PROMOTIONAL.name) {
            return
        }

        // This stamp feeds both the cool-off check and the new-day check.
        crmConfig.putLastRateLimitedNotifPostedMillis(networkClock.getTimeoutMillis())
        updateDailyNotifPostedCount(1)
    }

}
