/*
 * Delivers drawer notifications that pass the eligibility check for a sync callback and then
 * records each delivery outcome. Eligible entries are fetched, converted into notification data
 * and handed to the dispatcher in one batch, and the outcome updates only start once the
 * dispatcher returns its result. Entries that were not reported as failed are marked POSTED with
 * the network client's timeout, counted against the rate limit and tracked. Reported failures are
 * marked DISCARDED and tracked.
 */
package com.valdano.galvoza.core.anchor.callbacks

import android.content.Context
import com.google.gson.Gson
import com.valdano.galvoza.core.NotificationAnalyticsReporter
import com.valdano.galvoza.core.toDrawerNotificationFromView
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNRateLimitHelper as NotifRateLimitHelper
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNEligibilityHandler as PnEligibilityHandler
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao as DrawerPlacementDao
import app.notify.NetworkClient
import app.notify.NotificationDispatcher
import app.core2.CoreModule
import app.notification.data.NotificationEventType

class PNScheduleSyncConsumer(
    private val pnEligibilityHandler: PnEligibilityHandler,
    private val pnDeliveryListener: NotificationDispatcher,
    private val crmNetworkContract: NetworkClient,
    private val notificationDrawerPlacementDao: DrawerPlacementDao,
    private val pnRateLimitHelper: NotifRateLimitHelper,
    private val galvozaKnAnalyticsHelper: NotificationAnalyticsReporter,
    private val gson: Gson
) {
    suspend fun initiateSync(context: Context) {
        CoreModule.instance.debug("initiateSync")
        // An empty eligible list returns here, so the dispatcher, DAO and analytics are never
        // called for an empty batch.
        val anchorList = pnEligibilityHandler.getEligibleDrawerNotifs("SYNC_CALLBACK")
            .takeIf { it.isNotEmpty() } ?: return

        CoreModule.instance.debug("notifyAnchorsWithConstraint, size: ${anchorList.size}")

        val dataList = anchorList.map {
            it.toDrawerNotificationFromView(gson)
        }

        // send it to delivery listener to notify
        val result = pnDeliveryListener.sendNotifications(
            context ,dataList ,"SYNC_CALLBACK")

        // update posted
        val postedTimeout = crmNetworkContract.getTimeoutMillis()
        // Successes are the converted entries minus the reported failures, which relies on
        // equality between items. For example, with three items and one failed, two are treated as
        // posted. A null result or null failure list counts every item as a success.
        val successesList = result?.failedNotifs?.let { (dataList - it).toList() } ?: dataList
        for(anchor in successesList) {
            // Posted entries are updated by message id together with the timeout. Discarded
            // entries below use updateStateById, which takes no timeout.
            notificationDrawerPlacementDao.updateStateAt(anchor.messageId ,NotificationEventType.POSTED.name, postedTimeout)
            // The rate-limit count is kept per communication intent type, so it only rises for
            // deliveries counted as successes.
            pnRateLimitHelper.updateNotifPosted(anchor.meta.communicationIntentType)
            galvozaKnAnalyticsHelper.trackDelivery(anchor ,NotificationEventType.POSTED.name)
        }

        // update discarded
        result?.failedNotifs?.forEach { anchor ->
            notificationDrawerPlacementDao.updateStateById(anchor.messageId ,NotificationEventType.DISCARDED.name)
            galvozaKnAnalyticsHelper.trackDelivery(anchor ,NotificationEventType.DISCARDED.name)
        }
    }

}
