/*
 * Decides which due drawer notifications may be shown now. The public entry point loads due views.
 * During the sleeping window it keeps only transactional ones; otherwise it passes the views
 * through the tenant check. When deferred notifications are allowed on the tray, transactional
 * views are kept in full, and the rest are sorted and then cut down, first by the cool-off window
 * and then by the daily global limit. Each view held back is reported as a DRAWER_NOTIF_DEFERRED
 * event with a reason and the caller's source. Message category and placement priority come from
 * parsing each view's JSON meta and placement properties with Gson.
 */
package com.valdano.galvoza.core.placement.drawer.ratelimit

import com.valdano.galvoza.core.placement.drawer.ratelimit.PNRateLimitHelper as NotifRateLimitHelper

import app.core2.CoreModule
import app.inbox.model.MessageCategory
import app.messaging4.Priority
import app.notification.data.MessageMeta
import app.notification.data.PlacementProperties
import app.notification.view.NotificationDrawerMessageView
import app.notify.NetworkClient
import com.google.gson.Gson
import com.valdano.galvoza.core.NotificationAnalyticsReporter
import com.valdano.galvoza.core.GalvozaUtils
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreference
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences
import com.valdano.galvoza.core.placement.drawer.TenantCallbackHelper
import com.valdano.galvoza.db.dao.MessageListDao

/**
 * Holds no mutable state of its own; cool-off and daily-limit state is read through
 * pnRateLimitHelper.
 */
class PNEligibilityHandler(
    configProvider: CrmNotificationPreferences,
    private val gson: Gson,
    private val viewDao: MessageListDao,
    private val pnRateLimitHelper: NotifRateLimitHelper,
    private val knAnalyticsHelper: NotificationAnalyticsReporter,
    private val networkContract: NetworkClient,
    private val tenantCallbackHelper: TenantCallbackHelper
) {

    /**
     * Read once when the handler is built; every enable switch below is checked on this same
     * object.
     */
    private val config: CrmNotificationPreference = configProvider.preferences

    private suspend fun applyCoolOff(
        list: List<NotificationDrawerMessageView>,
        source: String
    ): List<NotificationDrawerMessageView> {
        // An empty input returns before any debug log or analytics event.
        if (list.isEmpty()) return list

        val filteredList = mutableListOf<NotificationDrawerMessageView>()
        if (!config.getCoolOffWindowEnabled()) {
            CoreModule.instance.debug("******** Cool off disabled")
            filteredList.addAll(list)
        } else {
            CoreModule.instance.debug("******** Cool off enabled")
            // With the window active, every view is deferred and an empty list comes back, so the
            // daily limit that follows receives nothing.
            if (pnRateLimitHelper.isCoolOffWindowActive()) {
                CoreModule.instance.debug("******** Cool off Window active")
                knAnalyticsHelper.trackEventsForViews(
                    event = "DRAWER_NOTIF_DEFERRED",
                    views = list,
                    reason = "CooloffActive",
                    source = source
                )
                return filteredList
            } else {
                // Outside the window only the first view passes, and since the caller sorts the
                // list, that is the highest-ranked one. For three views, one is kept and two are
                // reported as CooloffLimitApplied.
                filteredList.add(list[0])
                if (list.size > 1) {
                    knAnalyticsHelper.trackEventsForViews(
                        event = "DRAWER_NOTIF_DEFERRED",
                        views = list.subList(1, list.size),
                        reason = "CooloffLimitApplied",
                        source = source
                    )
                }
            }
        }
        CoreModule.instance.debug("******** Cool off size = ${filteredList.size}")
        return filteredList
    }

    private suspend fun applyDailyGlobalLimit(
        list: List<NotificationDrawerMessageView>,
        source: String,
    ): List<NotificationDrawerMessageView> {
        if (list.isEmpty()) return list

        val filteredList = mutableListOf<NotificationDrawerMessageView>()
        // Runs before the remaining count is read, and runs even when the daily limit is disabled.
        pnRateLimitHelper.checkAndUpdateIfNewDay()
        if (!config.getDailyGlobalLimitEnabled()) {
            CoreModule.instance.debug("******** Daily global limit disabled")
            filteredList.addAll(list)
        } else {
            CoreModule.instance.debug("******** Daily global limit enabled")
            val remainingNotifs = pnRateLimitHelper.getRemainingNotifsForTheDay()
            // Example: with 3 remaining and 5 views, the first 3 are kept and the last 2 are
            // deferred as DailyLimitBreached. With 10 remaining and 5 views, all 5 are kept and no
            // event is sent.
            val availableCount = remainingNotifs.coerceAtMost(list.size)

            CoreModule.instance.debug("******** Available Count = $availableCount")
            filteredList.addAll(list.subList(0, availableCount))
            if (list.size > availableCount) {
                knAnalyticsHelper.trackEventsForViews(
                    event = "DRAWER_NOTIF_DEFERRED",
                    views = list.subList(availableCount, list.size),
                    reason = "DailyLimitBreached",
                    source = source
                )
            }
        }

        CoreModule.instance.debug("******** Daily limit size = ${filteredList.size}")
        return filteredList
    }

    private suspend fun applyLimitsOnNonCritical(
        list: List<NotificationDrawerMessageView>,
        source: String,
    ): List<NotificationDrawerMessageView> {
        // Both limits work only on the sorted non-transactional views, so transactional views in
        // the input never count against cool-off or the daily limit.
        val nonCriticalEligibleNotifs = sortNonCritical(list)

        CoreModule.instance.debug("****** Non critical notifs size = ${nonCriticalEligibleNotifs.size}")
        if (nonCriticalEligibleNotifs.isEmpty()) {
            return emptyList()
        }
        val filteredList = mutableListOf<NotificationDrawerMessageView>()

        val coolOffFiltered = applyCoolOff(nonCriticalEligibleNotifs, source)
        CoreModule.instance.debug("****** Size after cooloff = ${coolOffFiltered.size}")

        // Order matters: the daily limit counts only views that survived cool-off, so with
        // cool-off enabled it sees at most one view.
        val limitFiltered = applyDailyGlobalLimit(coolOffFiltered, source)
        CoreModule.instance.debug("****** Size after limit= ${limitFiltered.size}")
        filteredList.addAll(limitFiltered)

        if (filteredList.isNotEmpty()) {
            CoreModule.instance.debug("****** Non critical list Size final= ${filteredList.size}")
        }
        return filteredList

    }

    /**
     * Keeps views whose meta category equals the TRANSACTIONAL name, in input order, parsing each
     * view's meta once.
     */
    private fun filterTransactional(list: List<NotificationDrawerMessageView>): List<NotificationDrawerMessageView> {
        val criticalEligibleNotifs = mutableListOf<NotificationDrawerMessageView>()
        list.forEach { notif ->
            val meta = parseMessageMeta(notif.meta)
            if (meta.communicationIntentType == MessageCategory.TRANSACTIONAL.name) {
                criticalEligibleNotifs.add(notif)
            }
        }
        return criticalEligibleNotifs
    }

    /**
     * The exact complement of filterTransactional: every other category, including a missing one,
     * ends up here.
     */
    private fun filterNonTransactional(list: List<NotificationDrawerMessageView>): List<NotificationDrawerMessageView> {
        val nonCriticalEligibleNotifs = mutableListOf<NotificationDrawerMessageView>()
        list.forEach { notif ->
            val meta = parseMessageMeta(notif.meta)
            if (meta.communicationIntentType != MessageCategory.TRANSACTIONAL.name) {
                nonCriticalEligibleNotifs.add(notif)
            }
        }
        return nonCriticalEligibleNotifs
    }

    /**
     * Meta is parsed again on every call, including twice per comparison while sorting.
     */
    // A placement's priority is its visibility importance (URGENT first); none counts as MEDIUM.
    private fun priorityOf(view: NotificationDrawerMessageView): Int = Priority.fromValue(
        view.placement.placementProperties?.let { gson.fromJson(it, PlacementProperties::class.java) }?.visibilityImportance
    ).ordinal

    /**
     * Nothing is cached, so every category check parses the JSON string anew.
     */
    private fun parseMessageMeta(metaString: String): MessageMeta {
        return gson.fromJson(metaString, MessageMeta::class.java)
    }

    /**
     * Repeats the non-transactional filter, then sorts with compareNotifs. sortedWith is stable,
     * so views that compare equal keep the order the DAO returned.
     */
    private fun sortNonCritical(list: List<NotificationDrawerMessageView>): List<NotificationDrawerMessageView> {
        val nonCriticalEligibleNotifs = mutableListOf<NotificationDrawerMessageView>()
        list.forEach { notif ->
            val meta = parseMessageMeta(notif.meta)
            if (meta.communicationIntentType != MessageCategory.TRANSACTIONAL.name) {
                nonCriticalEligibleNotifs.add(notif)
            }
        }
        return nonCriticalEligibleNotifs.sortedWith { notif1, notif2 ->
            compareNotifs(notif1, notif2)
        }
    }

    // Same category: ordered by placement priority; otherwise informational notifs go last.
    private fun compareNotifs(notif1: NotificationDrawerMessageView, notif2: NotificationDrawerMessageView): Int {
        val notif1Category = parseMessageMeta(notif1.meta).communicationIntentType
        val notif2Category = parseMessageMeta(notif2.meta).communicationIntentType

        if (notif1Category == notif2Category) {
            // A lower Priority ordinal sorts first: ordinals 0 and 2 give -2, so the first view
            // goes ahead of the second.
            return (priorityOf(notif1) - priorityOf(notif2)).toInt()
        } else {
            // Across different categories, an informational first view goes after the other one,
            // and any other first view goes before it.
            if (notif1Category == MessageCategory.INFORMATIONAL.name) {
                return 1
            }
            return -1
        }
    }

    /**
     * The source is passed unchanged into every analytics event, so deferrals can be traced to the
     * caller.
     */
    suspend fun getEligibleDrawerNotifs(source:String): List<NotificationDrawerMessageView> {
        // Due views come from the DAO, which takes the network client's timeout value as its
        // argument. A null result is handled like an empty one.
        val eligibleNotifs = viewDao.getDue(networkContract.getTimeoutMillis())
        CoreModule.instance.debug("**** eligibleNotifs.size = ${eligibleNotifs?.size ?: 0}")

        if (eligibleNotifs.isNullOrEmpty()) return emptyList()


        val sleepingWindowActive = GalvozaUtils.isSleepingWindowActive(config, networkContract)
        // During the sleeping window, transactional views are returned straight away, skipping the
        // tenant check and every rate limit, while all other views are reported as deferred.
        if (sleepingWindowActive) {
            CoreModule.instance.debug("**** Sleeping window active")
            knAnalyticsHelper.trackEventsForViews(
                event = "DRAWER_NOTIF_DEFERRED",
                views = filterNonTransactional(eligibleNotifs),
                reason = "SleepingWindow",
                source = source
            )
            return filterTransactional(eligibleNotifs)
        }

        // Every later branch works only on the views this tenant check returns.
        val filteredIdsWithOfflineControl = tenantCallbackHelper.assertWithTenantBeforeRender(eligibleNotifs)

        // When deferred notifications are not allowed on the tray, the tenant-checked list is
        // returned as it is, with no cool-off or daily limit applied.
        if (!config.getAllowDeferredNotifsOnTray()) {
            return filteredIdsWithOfflineControl
        } else {
            val filtered = mutableListOf<NotificationDrawerMessageView>()

            // Transactional views come first in the result and are never limited. The non-critical
            // views that pass both limits follow in their sorted order.
            filtered.addAll(filterTransactional(filteredIdsWithOfflineControl))
            CoreModule.instance.debug("**** Filtered size after adding critical = ${filtered.size}")
            filtered.addAll(
                applyLimitsOnNonCritical(
                    filteredIdsWithOfflineControl,
                    source = source
                )
            )
            CoreModule.instance.debug("**** Filtered size after adding non critical = ${filtered.size}")
            return filtered
        }


    }


}
