package app.init

import app.dropevent.DropEventService
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import analytics.AnalyticsManager
import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import app.crm.NotificationDrawerPlacement
import app.notification.data.NotificationEventType
import androidx.test.core.app.ApplicationProvider
import app.analytics7.AnalyticsRepository
import app.drop.DropDataModel
import app.notification4.NotificationLoader
import app.session2.SessionStore
import auth.SessionData
import auth.tokenrefresh.TokenRefreshManager
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import kotlinx.coroutines.flow.first
import org.junit.Before
import session.SessionHelper
import app.core.InboxDataRepository
import app.drawer.DrawerNotificationData
import app.network.NetworkMonitor
import app.notification.data.MessageMeta
import app.notification.data.PlacementProperties
import app.notification4.LegacyNotificationLoader
import app.notifications.NotificationAnalytics
import app.placement.PlacementRepository
import app.pn.listener.PnListenerAdapter
import app.template.Template
import com.google.gson.Gson
import com.valdano.database.AppDatabase
import com.valdano.galvoza.core.impl.DropEventsApiImpl
import com.valdano.galvoza.core.impl.InboxDataApiImpl
import com.valdano.galvoza.core.serialize.gson.GsonProvider
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import crm2.AlwaysValidNotificationValidator
import crm2.CrmNetworkClient
import crm2.PnDeliveryListener
import kotlinx.coroutines.runBlocking
import notification.NotificationChannelManager
import notification2.NotificationConfig
import notification3.NotificationPoster
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.time.ServerTimeConfigStore
import server.time.ServerTimeOffset
import server.time.ServerTimeProvider
import server.time.ServerTimeSyncManager

/** The CRM's drawer and drop placements are posted in the system tray. */
@RunWith(RobolectricTestRunner::class)
class PlacementNotificationJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val delivery = PnDeliveryListener(AlwaysValidNotificationValidator())
    private val analytics = NotificationAnalytics(AnalyticsManager())
    private val gson = Gson()
    private val tray = shadowOf(context.getSystemService(NotificationManager::class.java))
    private lateinit var placements: PlacementRepository

    @Before
    fun join() {
        // Each notification's tap opens the app's launcher intent, so the package needs a launcher.
        val launcher = ComponentName(context, "app.Launcher")
        shadowOf(context.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(context.packageManager).addIntentFilterForActivity(
            launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
        val offset = ServerTimeOffset(ServerTimeConfigStore(context))
        val serverTime = ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset)
        val crmGson = GsonProvider.getInstance().getGson()
        placements = PlacementRepository(
            context, serverTime,
            DropEventService(DropEventsApiImpl(crmGson, db.daoCleanupHelper(), db.dropPlacementDao(), db.timeWindowDao(), CrmNetworkClient(serverTime, NetworkMonitor(context)))),
            PnListenerAdapter(delivery),
            InboxDataRepository(InboxDataApiImpl(crmGson, db.scheduleDao(), db.msgPlacementDao()))
        )
    }

    @After
    fun close() = db.close()

    private fun drawer(id: String, title: String, intent: String, group: String? = null, importance: String? = null) =
        DrawerNotificationData(
            id,
            Template.IconTitleSubtitleTemplate(
                Template.IconTitleSubtitleTemplate.Params(Template.IconTitleSubtitleTemplate.Values(null, title, "body")),
                null
            ),
            PlacementProperties(null, visibilityImportance = importance), group, null, null, "c1",
            MessageMeta(communicationIntentType = intent), 1L, 9_999L
        )

    private fun <T> waitFor(read: () -> T, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 5_000
        var value = read()
        while (!done(value) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            value = read()
        }
        return value
    }

    private fun storedDrawerPlacement(id: String): NotificationDrawerPlacement {
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO crm_message (message_id, source, destination, properties, campaign_id, meta, sent_at, expires_at) VALUES (?, 'CRM', 'USER', '{}', 'c1', '{}', 1, ?)",
            arrayOf<Any>(id, 4_102_444_800_000L)
        )
        val placement = NotificationDrawerPlacement(id, "{}", NotificationEventType.RECEIVED, 1L, 0L, 1, 0, 4_102_444_800_000L, false, null)
        db.drawerPlacementDao().insert(placement)
        return placement
    }

    /** A raw update of drawer placements writes them and reports how many rows it changed. */
    @Test
    fun rawUpdateReportsTheDrawerPlacementsItChanged() {
        storedDrawerPlacement("n1")
        val changed = db.drawerPlacementDao().executeRawUpdate(
            SimpleSQLiteQuery("UPDATE notif_drawer_placement SET state = ? WHERE message_id = ?", arrayOf<Any?>("DELETE", "n1"))
        )
        assertEquals(1, changed)
        assertEquals("DELETE", db.drawerPlacementDao().getStateByMessageId("n1"))
    }

    /** One grouping key keeps one notification, and the message's intent picks the channel. */
    @Test
    fun deliveredDrawerMessagesArePostedByGroupOnTheirChannel() = runBlocking {
        NotificationHandler(
            context, gson, NotificationConfig(context), NotificationPoster(analytics), placements, analytics,
            LegacyNotificationLoader(context, gson), NotificationChannelManager(context)
        ).init()
        waitFor({ delivery.filterChannel.subscriptionCount.value }) { it > 0 }

        delivery.retryNotifications(
            context,
            listOf(
                drawer("m1", "Order placed", "TRANSACTIONAL", group = "order-7"),
                drawer("m2", "Weekly digest", "PROMOTIONAL"),
                drawer("m3", "", "PROMOTIONAL")
            ),
            "drawer"
        )
        waitFor({ tray.allNotifications.size }) { it >= 2 }
        delivery.retryNotifications(context, listOf(drawer("m4", "Order filled", "TRANSACTIONAL", group = "order-7")), "drawer")
        waitFor({ tray.getNotification("TRANSACTIONAL+order-7", "order-7".hashCode()).extras.getString(Notification.EXTRA_TITLE) }) {
            it == "Order filled"
        }

        // The untitled message is dropped; the second order update replaced the first.
        assertEquals(2, tray.allNotifications.size)
        val order = tray.getNotification("TRANSACTIONAL+order-7", "order-7".hashCode())
        assertEquals("Order filled", order.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("ORDER_UPDATES_CHANNEL_ID", order.channelId)
        val digest = tray.getNotification("PROMOTIONAL+m2", "m2".hashCode())
        assertEquals("Weekly digest", digest.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("INFORMATION_CHANNEL_ID", digest.channelId)
    }

    /** For a signed-in session, a due drop is posted once and then no longer offered. */
    @Test
    fun dueDropIsPostedForASignedInSession() = runBlocking {
        val sql = db.openHelper.writableDatabase
        sql.execSQL(
            "INSERT INTO crm_message (message_id, source, destination, properties, campaign_id, meta, sent_at, expires_at) VALUES ('d1', 'CRM', 'USER', '{}', 'c1', '{}', 1, ?)",
            arrayOf<Any>(4_102_444_800_000L)
        )
        sql.execSQL(
            "INSERT INTO drop_placement (placement_id, message_id, scope, template, deferred_till, retry_till, seen) VALUES ('p-d1', 'd1', 'DROP', ?, 1, ?, 0)",
            arrayOf<Any>("{\"templateId\":\"ICON_TITLE_SUBTITLE\",\"templateParams\":{\"value\":{\"title\":\"IPO opens today\"}}}", 4_102_444_800_000L)
        )
        val store = SessionStore(context, EncryptionFacade(AesGcmEncryption()))
        store.writeUserAuthLevel(app.auth.AuthFactor.SECOND_FACTOR.label)
        store.writeLoginState(1)
        val refresh = object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) = BaseResponse.Outcome<SessionData>(false, null)
        }
        DropNotificationHandler(
            context, gson, analytics, NotificationPoster(analytics), NotificationLoader(context, gson), placements,
            SessionHelper(store, TokenRefreshManager(store, AnalyticsRepository(), refresh)), NotificationChannelManager(context)
        ).init()

        val posted = waitFor({ tray.getNotification("UNKNOWN+d1", "d1".hashCode()) }) { it != null }
        assertEquals("IPO opens today", posted?.extras?.getString(Notification.EXTRA_TITLE))
        val offered = waitFor({ runBlocking { placements.io.first() } }) { it.isEmpty() }
        assertEquals(emptyList<DropDataModel>(), offered)
        // Signing out stops the drop collector (a Room flow) before @After closes its database.
        store.writeLoginState(0)
        Thread.sleep(300)
    }
}
