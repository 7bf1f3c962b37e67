/*
 * Sends every notification event through AnalyticsContract under the "NOTIFICATIONS" screen
 * category with the open-event flag set. Public methods build parameter maps from message ids,
 * campaign ids, reasons and sources, or from drawer data and views, and pass them to trackEvent.
 * The list methods send one event per element.
 */
package com.valdano.galvoza.core

import com.google.gson.Gson
import app.notify.AnalyticsContract
import app.drawer.DrawerNotificationData
import app.notification.data.MessageIdCampaignId
import app.notification.data.MessageMeta
import app.notification.view.NotificationDrawerMessageView

class NotificationAnalyticsReporter(private val analyticsContract: AnalyticsContract) {

    fun trackEvent(event: String, knAnalyticsInfo: HashMap<String, out Any?>) {
        analyticsContract.logEvent(
            event = event,
            screencategory = "NOTIFICATIONS",
            knAnalyticsInfo = knAnalyticsInfo,
            openEventFlag = true
        )
    }

    /**
     * Tracks the delivery status of a notification.
     *
     * This function logs the notification delivery event along with its status
     * using analytics parameters derived from the provided notification data.
     *
     * @param drawerNotificationData The notification payload used for analytics tracking.
     * @param status The delivery status of the notification.
     */
    fun trackDelivery(drawerNotificationData: DrawerNotificationData, status: String) {
        // The map from GalvozaUtils must be mutable, because status is added to it before sending.
        val params = GalvozaUtils.buildNotificationAnalyticsMap(drawerNotificationData)
        params["status"] = status
        trackEvent("GALVOZA_NOTIFICATION_DELIVERED", params)
    }

    private fun buildReasonParams(
        messageId: String,
        campaignId: String?,
        reason: String,
        source: String
    ): HashMap<String, String?> {
        // A null campaignId is kept as a null value and is not dropped from the map.
        return hashMapOf(
            "messageId" to messageId,
            "reason" to reason,
            "source" to source,
            "campaignId" to campaignId
        )
    }

    private fun buildDismissalParams(
        gson: Gson,
        notifView: NotificationDrawerMessageView,
        triggerSource: String
    ): HashMap<String, String?> {
        // A missing grouping key becomes an empty notificationId. The reason is always "expiry",
        // whatever the trigger source.
        return hashMapOf(
            "messageId" to notifView.placement.messageId,
            "notificationId" to (notifView.groupingKey ?: ""),
            "notificationType" to "GALVOZA",
            "campaignId" to notifView.campaignId,
            "source" to triggerSource,
            "reason" to "expiry"
        ).apply {
            // Meta is parsed again on each call, and any UTM field missing from it is stored as
            // null.
            val messageMeta = gson.fromJson(notifView.meta, MessageMeta::class.java)
            put("utm_source", messageMeta.utmSource)
            put("utm_medium", messageMeta.utmMedium)
            put("utm_campaign", messageMeta.utmCampaign)
        }
    }

    fun trackMessageEvent(event: String, messageId: String, campaignId: String?, reason: String, source: String) {
        trackEvent(event, buildReasonParams(messageId, campaignId, reason, source))
    }

    fun trackEventsForItems(
        event: String,
        items: List<MessageIdCampaignId>,
        reason: String,
        source: String
    ) {
        // An empty list sends no events.
        items.forEach { item ->
            trackEvent(event, buildReasonParams(item.messageId, item.campaignId, reason, source))
        }
    }

    fun trackEventsForViews(
        event: String,
        views: List<NotificationDrawerMessageView>,
        reason: String,
        source: String
    ) {
        // Uses the same parameters as trackEventsForItems, with the message id read from the
        // view's placement.
        views.forEach { view ->
            trackEvent(event, buildReasonParams(view.placement.messageId, view.campaignId, reason, source))
        }
    }
    internal fun trackDismissed(
        gson: Gson,
        notifView: NotificationDrawerMessageView,
        source: String
    ) {
        // Sent under its own event name with the UTM-enriched dismissal parameters.
        trackEvent(
            "NOTIFICATION_DISMISSED",
            buildDismissalParams(gson, notifView, source)
        )
    }
}
