/*
 * Shows a badge count for the list emitted by the dispatcher's main flow and logs analytics
 * events. On each emission, it updates the badge text, logs a posted event for the first id not in
 * the previous list, and stores the new list. The previous list lives in the companion object, so
 * every instance reads and writes the same value.
 */
package com.valdano.veldevia.common.dashboard.toolbar

import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.notifications.NotificationAnalytics
import app.placement.DispatcherProvider
import app.ui.util.empty

class NotificationBellViewModel(
    private val analyticsLogger: NotificationAnalytics,
    private val placementRepository: DispatcherProvider
) : BaseViewModel() {

    /**
     * An empty string hides the count; it stays empty until the first emission.
     */
    private val unreadCountState = MutableStateFlow(String.empty())
    val unreadCountFlow = unreadCountState.asStateFlow()

    companion object {
        // Because it sits outside any instance, a new ViewModel compares against the list seen by
        // an earlier one and does not log those ids again.
        private var lastSeenIds: List<String> = emptyList()
    }

    init {
        observeNotifications()
    }

    private fun observeNotifications(): Job = launchInLifecycle {
        placementRepository.main.collect { newList ->
            unreadCountState.value = formatBadgeCount(newList.size)

            // With lastSeenIds [a, b] and newList [b, c, d], newIds is [c, d] and only c is
            // logged.
            val newIds = filterNewNotifications(newList, lastSeenIds)
            if (newIds.isNotEmpty())
                logPostedEvent(newIds.first())

            // The whole list replaces the old one, so ids that disappear and come back later count
            // as new.
            lastSeenIds = newList
        }
    }

    /**
     * A count of 3 gives "3", and 0 gives the empty string.
     */
    private fun formatBadgeCount(count: Int): String =
        if (count > 0) count.toString() else String.empty()

    /** Returns the ids of [newList] that are not contained in [oldList]. */
    private fun filterNewNotifications(
        newList: List<String>,
        oldList: List<String>
    ): List<String> {
        val newIds = mutableListOf<String>()
        for (item in newList) {
            // Each membership check scans oldList, so the cost grows with the product of both
            // sizes.
            if (item !in oldList) newIds.add(item)
        }
        return newIds
    }

    private fun logAnalytics(
        eventType: String,
        block: HashMap<String, Any>.() -> Unit
    ) {
        analyticsLogger.log(eventType, block)
    }

    private fun logPostedEvent(id: String) =
        logAnalytics("NOTIFICATIONS_NOTIFICATION_POSTED") { put("messageId", id) }

    /**
     * Reports the size of the last collected list, which is 0 before any emission.
     */
    fun onBellClicked() =
        logAnalytics("NOTIFICATIONS_ICON_CLICKED") { put("unreadCount", lastSeenIds.size) }
}
