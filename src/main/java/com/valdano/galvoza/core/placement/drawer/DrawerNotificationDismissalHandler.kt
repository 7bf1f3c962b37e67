/*
 * Finds drawer messages that have outlived the network client's timeout and hands them to the
 * dispatcher as one batch under the dismissal flow tag. It then reports each one to analytics with
 * the caller's trigger source. Nothing is sent or tracked when the DAO returns null or an empty
 * list.
 */
package com.valdano.galvoza.core.placement.drawer

import android.content.Context
import com.google.gson.Gson
import com.valdano.galvoza.core.NotificationAnalyticsReporter
import com.valdano.galvoza.core.toDrawerNotificationFromView
import com.valdano.galvoza.db.dao.MessageListDao
import app.notify.NetworkClient
import app.notify.NotificationDispatcher

class DrawerNotificationDismissalHandler(
    private val context: Context,
    private val gson: Gson,
    private val notifDrawerViewDao: MessageListDao,
    private val crmNetworkContract: NetworkClient,
    private val pnDeliveryListener: NotificationDispatcher,
    private val galvozaKnAnalyticsHelper: NotificationAnalyticsReporter,
) {
    suspend fun dispatchExpiredNotificationsToDelete(triggerSource: String) {
        val timeoutMillis = crmNetworkContract.getTimeoutMillis()
        val expired = notifDrawerViewDao.getExpired(timeoutMillis) ?: return
        if (expired.isEmpty()) return

        val drawerNotifications = expired.map { it.toDrawerNotificationFromView(gson) }
        // Dispatch runs before analytics, so an exception thrown here skips every dismissal event.
        pnDeliveryListener.sendNotifications(context, drawerNotifications, "DISMISSAL_FLOW")

        expired.forEach { message ->
            galvozaKnAnalyticsHelper.trackDismissed(gson, message, triggerSource)
        }
    }
}
