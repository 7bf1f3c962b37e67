package com.valdano.veldevia.notifications.inbox

import app.dropevent.DropEventService
import android.app.Application
import analytics.AnalyticsManager
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.core.InboxDataRepository
import app.network.NetworkMonitor
import app.notifications.NotificationAnalytics
import app.placement.PlacementRepository
import app.pn.listener.PnListenerAdapter
import com.valdano.database.AppDatabase
import com.valdano.galvoza.core.impl.DropEventsApiImpl
import com.valdano.galvoza.core.impl.InboxDataApiImpl
import com.valdano.galvoza.core.serialize.gson.GsonProvider
import com.valdano.veldevia.common.dashboard.toolbar.NotificationBellViewModel
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import crm2.AlwaysValidNotificationValidator
import crm2.CrmNetworkClient
import crm2.PnDeliveryListener
import dashboard.notification.NotificationIcon
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.rules.RuleChain
import ui.testing.composeRuleChain
import server.time.ServerTimeConfigStore
import server.time.ServerTimeOffset
import server.time.ServerTimeProvider
import server.time.ServerTimeSyncManager

/** The dashboard's bell shows how many inbox messages are unread, and a tap opens the inbox. */
@RunWith(RobolectricTestRunner::class)
class NotificationBellJobTest {
    private val rules = composeRuleChain()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val events = mutableListOf<Pair<String, Map<String, Any?>?>>()
    private val analytics = NotificationAnalytics(object : AnalyticsManager() {
        override fun logEvent(screen: String, eventName: String, customAttributes: Map<String, Any?>?, eventId: Long?) {
            events.add(eventName to customAttributes)
        }
    })

    @After
    fun close() = db.close()

    private fun inboxMessage(id: String, seen: Int) {
        val sql = db.openHelper.writableDatabase
        sql.execSQL(
            "INSERT INTO crm_message (message_id, source, destination, properties, campaign_id, meta, sent_at, expires_at) VALUES (?, 'CRM', 'USER', '{}', 'c1', '{}', 1, ?)",
            arrayOf<Any>(id, 4_102_444_800_000L)
        )
        sql.execSQL(
            "INSERT INTO notif_inbox_placement (placement_id, message_id, scope, template, template_supported, deferred_till, retry_till, seen) VALUES (?, ?, 'INBOX', ?, 1, 1, ?, ?)",
            arrayOf<Any>("p-$id", id, "{\"templateId\":\"ICON_TITLE_SUBTITLE\",\"templateParams\":{\"value\":{\"title\":\"$id\"}}}", 4_102_444_800_000L, seen)
        )
    }

    @Test
    fun bellCountsUnreadMessagesAndOpensTheInbox() {
        inboxMessage("m1", seen = 0)
        inboxMessage("m2", seen = 0)
        inboxMessage("m3", seen = 1)
        val offset = ServerTimeOffset(ServerTimeConfigStore(context))
        val serverTime = ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset)
        val crmGson = GsonProvider.getInstance().getGson()
        val placements = PlacementRepository(
            context, serverTime,
            DropEventService(DropEventsApiImpl(crmGson, db.daoCleanupHelper(), db.dropPlacementDao(), db.timeWindowDao(), CrmNetworkClient(serverTime, NetworkMonitor(context)))),
            PnListenerAdapter(PnDeliveryListener(AlwaysValidNotificationValidator())),
            InboxDataRepository(InboxDataApiImpl(crmGson, db.scheduleDao(), db.msgPlacementDao()))
        )
        var opened = 0
        compose.setContent {
            NotificationIcon(onClick = { opened++ }, colorFilter = null, viewModel = NotificationBellViewModel(analytics, placements))
        }

        compose.waitUntil(20_000) { compose.onAllNodesWithText("2").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Notifications").performClick()
        assertEquals(1, opened)
        assertEquals(mapOf("unreadCount" to 2), events.last { it.first == "NOTIFICATIONS_ICON_CLICKED" }.second)
    }
}
