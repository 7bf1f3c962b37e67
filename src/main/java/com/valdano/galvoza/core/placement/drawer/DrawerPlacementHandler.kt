/*
 * Turns incoming messages that carry a drawer-scoped placement into stored drawer placement rows,
 * then posts the eligible ones and records the result of each. For every message, process either
 * marks the stored state DELETE, or checks the override rule, resolves the template and send time,
 * and inserts a row. It then locks the shared PlacementManager mutex and asks the eligibility
 * handler for notifications on this delivery channel. It retries those through the dispatcher,
 * marks them POSTED or DISCARDED, sends every entry from the message list view and marks those
 * DELETED. The finally block releases the lock on every exit path, including the early returns.
 */
package com.valdano.galvoza.core.placement.drawer

import android.content.Context
import android.text.format.DateUtils
import com.google.gson.Gson
import com.valdano.galvoza.core.NotificationAnalyticsReporter
import com.valdano.galvoza.core.TemplateResolver
import com.valdano.galvoza.core.GalvozaUtils
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNRateLimitHelper as NotifRateLimitHelper
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNEligibilityHandler as PnEligibilityHandler
import com.valdano.galvoza.core.processor.DataSourceType
import com.valdano.galvoza.core.toDrawerNotificationFromView
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao as DrawerPlacementDao
import com.valdano.galvoza.db.dao.MessageListDao
import app.inbox.model.DisplayMode
import app.inbox.model.DisplayPolicy
import app.inbox.model.DrawerProperties
import app.inbox.model.Placement
import app.inbox.model.PlacementType
import app.inbox.model.GalvozaMessage
import app.template.Template
import app.template.TemplateType
import app.notification.data.NotificationEventType
import app.notification.data.PlacementProperties
import app.crm.NotificationDrawerPlacement
import app.galvoza.processor.DeferralTimeResolver
import app.galvoza.processor.PlacementManager
import app.notify.AnalyticsContract
import app.notify.NetworkClient
import app.notify.NotificationDispatcher

/**
 * Extends DeferralTimeResolver, which provides the resolveSendTime call used to compute each row's
 * deferral time.
 */
class DrawerPlacementHandler(
    configProvider: CrmNotificationPreferences,
    private val context: Context,
    private val gson: Gson,
    private val dao: DrawerPlacementDao,
    private val notificationDrawerViewDao: MessageListDao,
    private val constraintEvaluationHelper: TemplateResolver,
    private val knAnalyticsHelper: NotificationAnalyticsReporter,
    private val pnEligibilityHandler: PnEligibilityHandler,
    private val pnRateLimitHelper: NotifRateLimitHelper,
    private val networkContract: NetworkClient,
    private val analyticsContract: AnalyticsContract,
    private val pnDeliveryListener: NotificationDispatcher
) : DeferralTimeResolver() {

    /**
     * The preferences object is taken once, at construction, and every later setting is read from
     * it.
     */
    private val config = configProvider.preferences

    /**
     * Returns false only when deferring on the tray is turned off and deferredTill is later than
     * the value from getTimeoutMillis. For example, with the setting off, deferredTill 5000 and a
     * value of 3000, the placement is refused.
     */
    private suspend fun allowDeferred(deferredTill: Long): Boolean {
        val shouldDeferNotifsOnTray = this.config.getAllowDeferredNotifsOnTray()
        if (!shouldDeferNotifsOnTray && deferredTill > this.networkContract.getTimeoutMillis()) {
            return false
        }
        return true
    }

    /**
     * Only the UNREAD override strategy can block. The other strategies, and messages with no
     * stored state, always allow the override.
     */
    private fun canOverride(
        messageId: String,
        placement: Placement,
        galvozaMessage: GalvozaMessage
    ): Boolean {
        var canOverride = true
        if (placement.properties?.overrideStrategy == DisplayPolicy.UNREAD.name) {
            val currentPlacement = this.dao.getStateByMessageId(messageId)
            // Any stored state other than these four means the existing placement has moved
            // further along, so the new placement is refused and override_failed is reported.
            if (currentPlacement != null
                && currentPlacement != NotificationEventType.RECEIVED.name
                && currentPlacement != NotificationEventType.SCHEDULED.name
                && currentPlacement != NotificationEventType.POSTED.name
                && currentPlacement != NotificationEventType.DISCARDED.name
            ) {
                GalvozaUtils.trackNotificationPostFailure(
                    this.analyticsContract,
                    PlacementType.DRAWER,
                    "override_failed",
                    galvozaMessage
                )
                canOverride = false
            }
        }
        return canOverride
    }

    /**
     * Returns null when neither template passes its constraints or when deferral is not allowed.
     * Otherwise it returns a new row in the RECEIVED state.
     */
    private suspend fun getDrawerPlacementData(
        placement: Placement,
        zenMessage: GalvozaMessage,
        deliveryChannel: String
    ): NotificationDrawerPlacement? {
        val primaryConstraintResponse = this.constraintEvaluationHelper.resolveTemplateFromJson(
            PlacementType.DRAWER,
            placement.template,
            placement.fallbackTemplate,
            placement.constraint,
            DisplayMode.fromName(placement.fallbackStrategy)
        )
        // A PRIMARY or FALLBACK result picks that template. If the picked template is itself null,
        // the elvis returns null without reporting a failure.
        val finalTemplate = when (primaryConstraintResponse) {
            TemplateType.PRIMARY -> placement.template
            TemplateType.FALLBACK -> placement.fallbackTemplate
            else -> {
                GalvozaUtils.trackNotificationPostFailure(
                    this.analyticsContract,
                    PlacementType.DRAWER,
                    "constraints_failed",
                    zenMessage
                )
                null
            }
        } ?: return null
        // The expiry is derived from both the placement's and the message's expiresAt. The same
        // value is also stored on the row.
        val randomDeferredTill = GalvozaUtils.getEffectiveExpiry(
            placement.expiresAt,
            zenMessage.expiresAt
        )
        val expiry = randomDeferredTill
        // The send time is computed from the placement's deferment, the expiry and the message's
        // sentAt.
        val deferredTill = resolveSendTime(placement.deferment, expiry, zenMessage.sentAt)
        if (!allowDeferred(deferredTill)) {
            this.knAnalyticsHelper.trackMessageEvent(
                "DRAWER_NOTIF_DROPPED",
                zenMessage.messageId,
                zenMessage.messageData.campaignId,
                "DefermentDisabled",
                deliveryChannel
            )
            return null
        }
        val recur = placement.recur
        // The repeat interval goes from minutes to milliseconds, so 15 becomes 900000. With no
        // recur, the interval is 0 and the count is 1. When buildAction gives null, Gson writes
        // the string "null" for the properties.
        return NotificationDrawerPlacement(
            zenMessage.messageId,
            this.gson.toJson(finalTemplate),
            NotificationEventType.RECEIVED,
            deferredTill,
            recur?.repeatIntervalMinutes?.let { it * DateUtils.MINUTE_IN_MILLIS } ?: 0L,
            recur?.maxRepeatCount ?: 1,
            0,
            expiry,
            placement.properties?.assertRender ?: false,
            this.gson.toJson(buildAction(placement.properties))
        )
    }

    /**
     * Yields null when visibilityImportance is null or empty, so only a non-empty importance
     * produces properties.
     */
    private fun buildAction(properties: PlacementProperties?): DrawerProperties? {
        val visibilityImportance = properties?.visibilityImportance
        if (visibilityImportance.isNullOrEmpty()) {
            return null
        }
        return DrawerProperties(
            visibilityImportance
        )
    }

    /**
     * Restore data is always skipped. Sync data is skipped until the first sync is complete. Every
     * other source is processed.
     */
    private suspend fun shouldIgnore(dataSourceType: DataSourceType): Boolean {
        when (dataSourceType) {
            DataSourceType.BULLHORN_RESTORE -> return true
            DataSourceType.BULLHORN_SYNC -> if (!config.getIsFirstBullhornSyncComplete()) {
                return true
            }
            else -> return false
        }
        return false
    }

    override suspend fun process(
        galvozaMessageList: List<GalvozaMessage>,
        dataSourceType: DataSourceType
    ) {
        if (shouldIgnore(dataSourceType)) {
            return
        }
        val deliveryChannel = GalvozaUtils.getDataSourceName(dataSourceType)

        for (zenMessage in galvozaMessageList) {
            // Only the first placement whose scope is DRAWER is used. Any others are ignored.
            val placement = zenMessage.messageData.placements?.firstOrNull {
                it.scope == PlacementType.DRAWER.name
            }
            // A message without a drawer placement has its stored state set to DELETE.
            if (placement == null) {
                this.dao.updateStateByKey(
                    zenMessage.messageId,
                    NotificationEventType.DELETE.name
                )
            } else {
                // When the override is refused, nothing is inserted and the loop moves on to the
                // next message.
                val shouldCreate = canOverride(zenMessage.messageId, placement, zenMessage)
                if (shouldCreate) {
                    val notif =
                        getDrawerPlacementData(placement, zenMessage, deliveryChannel)
                    if (notif != null) {
                        // The template JSON written above is parsed back so its content can be
                        // checked.
                        val templateMeta = gson.fromJson(notif.template, Template::class.java)
                        // The row is inserted when parsing yields null or the content is
                        // non-empty. Empty content is reported as template_invalid instead.
                        if (templateMeta == null || !templateMeta.isContentEmpty()) {
                            this.dao.insertIfMissing(notif)
                            val map = hashMapOf<String, String?>(
                                "messageId" to notif.messageId,
                                "campaignId" to zenMessage.messageData.campaignId,
                                "source" to deliveryChannel
                            )
                            this.knAnalyticsHelper.trackEvent(
                                "GALVOZA_DRAWER_NOTIF_RECEIVED",
                                map
                            )
                        } else {
                            GalvozaUtils.trackNotificationPostFailure(
                                this.analyticsContract,
                                PlacementType.DRAWER,
                                "template_invalid",
                                zenMessage
                            )
                        }
                    }
                } else {
                    continue
                }
            }
        }
        // The lock covers eligibility, sending and all state updates, so concurrent runs cannot
        // post the same rows twice while holding it.
        val placementMutex = PlacementManager.mutex
        placementMutex.lock(null)
        try {
            // Eligibility is asked per delivery channel and covers stored rows as well as the ones
            // inserted above.
            val eligibleNotifs = this.pnEligibilityHandler.getEligibleDrawerNotifs(deliveryChannel)
            val drawerNotificationList = eligibleNotifs
                .map { it.toDrawerNotificationFromView(this.gson) }
            // With nothing eligible, the method returns and the message-list send below does not
            // run.
            if (drawerNotificationList.isEmpty()) {
                return
            }
            val sendResult =
                this.pnDeliveryListener.retryNotifications(
                    this.context,
                    drawerNotificationList,
                    "NEW_DELIVERY"
                )
            // This value is recorded as the posting time on every row marked POSTED below.
            val timestamp = networkContract.getTimeoutMillis()
            // Notifications that failed delivery are discarded instead of posted
            val postedNotifs = sendResult?.failedNotifs?.let {
                (drawerNotificationList - it).toList()
            } ?: drawerNotificationList
            for (notif in postedNotifs) {
                this.dao.updateStateAt(
                    notif.messageId,
                    NotificationEventType.POSTED.name,
                    timestamp
                )
                // The rate-limit count is updated per communication intent type, once for each
                // posted notification.
                this.pnRateLimitHelper.updateNotifPosted(notif.meta.communicationIntentType)
                this.knAnalyticsHelper.trackDelivery(notif, NotificationEventType.POSTED.name)
            }
            // Each failed notification is set to DISCARDED, which canOverride treats as
            // replaceable.
            sendResult?.failedNotifs?.let { failedNotifs ->
                for (failedNotif in failedNotifs) {
                    this.dao.updateStateById(
                        failedNotif.messageId,
                        NotificationEventType.DISCARDED.name
                    )
                    this.knAnalyticsHelper.trackDelivery(
                        failedNotif,
                        NotificationEventType.DISCARDED.name
                    )
                }
            }
            // A null result returns early, and the finally block still releases the lock.
            val notifications = this.notificationDrawerViewDao.getAll()
            if (notifications != null) {
                val allMappedList = notifications
                    .map { it.toDrawerNotificationFromView(this.gson) }
                this.pnDeliveryListener.sendNotifications(
                    this.context,
                    allMappedList,
                    "NEW_DELIVERY"
                )
                // After sending, every message id taken from the view is marked DELETED.
                this.dao.updateStateForMessages(notifications.map {
                    it.placement.messageId
                }, NotificationEventType.DELETED.name)
            } else {
                return
            }
        } finally {
            placementMutex.unlock(null)
        }
    }
}
