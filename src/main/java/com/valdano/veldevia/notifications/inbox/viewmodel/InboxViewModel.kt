package com.valdano.veldevia.notifications.inbox.viewmodel

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import analytics.AnalyticsLogger
import androidx.core.content.ContextCompat
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.buildDeeplinkIntent
import crm.BullhornBridge
import deeplink.DeeplinkHandler
import app.inbox.model2.DividerItem
import app.inbox.model2.InboxItem
import app.inbox.model2.LabelItem
import app.inbox.model2.StandardInboxItemData
import app.placement.DispatcherProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.notification4.NotificationMapper
import app.flow.InboxMessage
import res.R
import scope.launchDetached

class InboxViewModel(
    context: Context,
    analyticsLogger: AnalyticsLogger,
    deeplinkHandler: DeeplinkHandler,
    transformer: NotificationMapper,
    repository: DispatcherProvider,
    crmSyncManager: BullhornBridge,
) : BaseViewModel() {
    private val context = context
    private val analyticsLogger = analyticsLogger
    private val deeplinkHandler = deeplinkHandler
    private val transformer = transformer
    private val repository = repository
    private val crmSyncManager = crmSyncManager
    private var unreadCount = 0
    private var pageLoaded = false

    // Backing property for loading state
    private val loadingState = MutableStateFlow(false)
    val _loading: StateFlow<Boolean> = loadingState.asStateFlow()

    // Backing property for total count
    private val totalCountState = MutableStateFlow(0)
    val totalCount: StateFlow<Int> = totalCountState.asStateFlow()

    // Backing property for inbox list
    private val inboxState = MutableStateFlow(emptyList<Any>())
    val inbox: StateFlow<List<Any>> = inboxState.asStateFlow()

    override fun onCleared() {
        super.onCleared()
        clearInbox()
    }

    init {
        observeInbox()
    }

    fun refresh() {
        // The spinner stays on for a fixed 1500 ms, whether or not the sync has finished.
        loadingState.value = true
        syncCrm()
        launchInLifecycle {
            delay(1500)
            loadingState.value = false
        }
    }

    fun retrySync() {
        syncCrm()
    }

    private fun observeInbox(): Job =
        launchInLifecycle {
            repository
                .default
                .onEach {
                    updateInboxList(it)
                }.map {
                    val mappedList = it.map { item -> transformer.toDisplayModel(item) }
                    groupNotifications(mappedList)
                }.collectLatest { groupedNotifications -> inboxState.value = groupedNotifications }
        }

    private fun logEvent(
        eventName: String,
        attributesBuilder: HashMap<String, Any?>.() -> Unit,
    ) {
        analyticsLogger.log(eventName, block = attributesBuilder)
    }

    private fun logPageLoaded(
        totalCount: Int,
        unreadCount: Int,
        unreadMessageIds: List<String?>,
    ) {
        // Logs only the first emission per view model instance; later inbox updates just set the
        // flag again.
        if (pageLoaded.not()) {
            logEvent("NOTIFICATIONS_PAGE_LOADED") {
                put("totalCount", totalCount)
                put("unreadCount", unreadCount)
                put("unreadMessageIds", unreadMessageIds)
            }
        }
        pageLoaded = true
    }

    /**
     * Only StandardInboxItemData entries are sorted into unread and read. If either group is
     * empty, the input list is returned unchanged, including any other item types. Grouping
     * happens only when both groups exist, and then other item types are dropped.
     */
    private fun groupNotifications(data: List<Any>): List<Any> {
        val items = data.filterIsInstance<StandardInboxItemData>()
        val unread = items.filter { it.isRead.not() }
        val read = items.filter { it.isRead }

        // Return the same list if either unread or read is empty
        if (unread.isEmpty() || read.isEmpty()) return data

        // Layout is a "new" label, the unread items, a divider, an "old" label, then the read
        // items, each group kept in its incoming order.
        return buildList {
            add(LabelItem(context.getString(R.string.new_text)))
            addAll(unread)

            add(DividerItem())

            add(LabelItem(context.getString(R.string.old)))
            addAll(read)
        }
    }

    fun logBackClicked() {
        logEvent("NOTIFICATIONS_BACK_CLICKED") {
            put("totalCount", totalCount.value)
            put("unreadCount", unreadCount)
        }
    }

    fun onNotificationClicked(
        index: Int,
        data: InboxItem?,
    ): Job =
        launchInLifecycle {
            // A null item returns before logging. A null deeplink returns after the click is
            // logged.
            data ?: return@launchInLifecycle
            when (data) {
                is StandardInboxItemData -> {
                    logEvent("NOTIFICATIONS_NOTIFICATION_CLICKED") {
                        put("totalCount", totalCount.value)
                        put("unreadCount", unreadCount)
                        put("deeplink", data.deeplink)
                        put("seen", data.isRead)
                        put("messageId", data.messageId)
                        // Reported position is 1-based, so index 0 logs as 1.
                        put("position", index + 1)
                    }

                    val deeplink = data.deeplink
                    deeplink ?: return@launchInLifecycle
                    buildDeeplinkIntent(context, deeplink)?.let {
                        deeplinkHandler.handleIntent(it, true)
                    }
                }
            }
        }

    private fun syncCrm() {
        crmSyncManager.start()
    }

    private fun updateInboxList(inbox: List<InboxMessage>): Job =
        launchInLifecycle {
            val totalCount = inbox.size
            val unreadInboxList = inbox.filter { it.seen.not() }
            unreadCount = unreadInboxList.size
            totalCountState.value = totalCount
            logPageLoaded(totalCount, unreadCount, unreadInboxList.map { it.messageId })
        }

    private fun clearInbox(): Job =
        launchDetached {
            repository.await()
        }

    fun canPostNotifications(): Boolean =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            true
        } else {
            ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        }

    companion object
}
