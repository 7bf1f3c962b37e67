package com.valdano.veldevia.notifications.inbox

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Looper
import analytics.AnalyticsLogger
import analytics.AnalyticsManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.dashboard.PermissionAnalytics
import app.dashboard.PermissionNameMapper
import app.bullhorn.GalvozaClient
import app.drawer.DrawerNotificationData
import app.drop.DropDataModel
import app.flow.InboxMessage
import app.inbox.model2.DividerItem
import app.inbox.model2.LabelItem
import app.inbox.model2.StandardInboxItemData
import app.notification.data.MessageMeta
import app.notification4.NotificationMapper
import app.placement.DispatcherProvider
import app.template.Template
import app.template.TemplateType
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valdano.veldevia.common.util.InvokePermission
import com.valdano.veldevia.common.viewmodel.InvokePermissionViewModel
import com.valdano.veldevia.notifications.inbox.viewmodel.InboxViewModel
import crm.BullhornBridge
import deeplink.DeeplinkCallback
import deeplink.DeeplinkHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The inbox lists unread messages above read ones and marks them seen on leaving. */
@RunWith(RobolectricTestRunner::class)
class InboxJobTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val messages = MutableStateFlow(listOf(message(1, "read", seen = true), message(2, "unread", seen = false)))
    private var markedSeen = 0
    private val opened = mutableListOf<String>()

    private val placements = object : DispatcherProvider {
        override val main = emptyFlow<List<String>>()
        override val default = messages
        override val io = emptyFlow<List<DropDataModel>>()
        override val unconfined = emptyFlow<List<DrawerNotificationData>>()
        override suspend fun fetch(type: String) = Unit
        override suspend fun await() {
            markedSeen++
        }
    }

    private val deeplinks = object : DeeplinkHandler {
        override fun addCallback(callback: DeeplinkCallback) = Unit
        override fun removeCallback(callback: DeeplinkCallback) = Unit
        override suspend fun handleIntent(intent: Intent, fromAirship: Boolean, includeInAppMessageResult: Boolean) {
            opened.add(intent.data.toString())
        }
    }

    private val bullhorn = object : GalvozaClient {
        override fun start() = Unit
        override fun setListener(listener: ((Any?) -> Any?)?) = Unit
        override suspend fun send(p0: com.valdano.galvoza.api.UserLoginState?): Any? = null
        override fun getSession(): app.bullhorn3.BullhornSubsystem? = null
    }

    private fun message(id: Long, title: String, seen: Boolean): InboxMessage {
        val nav = JsonObject().apply { addProperty("deeplink", "app://open/$title") }
        val template = Template.IconTitleSubtitleTemplate(
            Template.IconTitleSubtitleTemplate.Params(Template.IconTitleSubtitleTemplate.Values(null, title, "body")),
            nav
        )
        return InboxMessage(id, "m$id", template, null, TemplateType.PRIMARY, null, nav, seen, null, null, null, MessageMeta(), null, null, 0L)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun inboxGroupsUnreadFirstOpensDeeplinkAndMarksSeenOnLeaving() {
        // The deeplink intent is the app's launcher intent, so the package needs a launcher.
        val launcher = ComponentName(context, "app.Launcher")
        shadowOf(context.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(context.packageManager).addIntentFilterForActivity(
            launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
        val store = ViewModelStore()
        val model = ViewModelProvider(store, viewModelFactory {
            initializer {
                InboxViewModel(context, AnalyticsLogger(AnalyticsManager()), deeplinks, NotificationMapper(Gson()), placements, BullhornBridge(bullhorn))
            }
        })[InboxViewModel::class.java]
        idle()

        val rows = model.inbox.value
        assertEquals(5, rows.size)
        assertEquals("New", (rows[0] as LabelItem).label)
        assertEquals("unread", (rows[1] as StandardInboxItemData).title)
        assertTrue(rows[2] is DividerItem)
        assertEquals("Earlier", (rows[3] as LabelItem).label)
        assertEquals("read", (rows[4] as StandardInboxItemData).title)
        assertEquals(2, model.totalCount.value)

        model.onNotificationClicked(1, rows[1] as StandardInboxItemData)
        idle()
        assertEquals(listOf("app://open/unread"), opened)

        store.clear()
        val end = System.currentTimeMillis() + 5_000
        while (markedSeen == 0 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(1, markedSeen)
    }

    @Test
    fun turningOnNotificationsAsksBeforeOpeningTheSettings() {
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            var settingsOpened = 0
            var asking by mutableStateOf(true)
            val model = InvokePermissionViewModel(PermissionAnalytics(AnalyticsManager()), PermissionNameMapper())
            // As the inbox's turn-on sheet asks: the request leaves composition once it is answered.
            scenario.onActivity {
                it.setContent {
                    if (asking) InvokePermission(Manifest.permission.POST_NOTIFICATIONS, model, { asking = false }, { settingsOpened++ })
                }
            }
            idle()
            scenario.onActivity { activity ->
                // Never asked before: the system's dialog is asked for, and the settings stay shut.
                val request = shadowOf(activity).lastRequestedPermission
                assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
                assertEquals(0, settingsOpened)
                // Denied for good (no rationale left): that answer opens the settings.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            }
            idle()
            assertEquals(1, settingsOpened)
        }
    }

    @Test
    fun inboxWithOnlyUnreadMessagesIsNotGrouped() {
        messages.value = listOf(message(3, "only", seen = false))
        val model = InboxViewModel(context, AnalyticsLogger(AnalyticsManager()), deeplinks, NotificationMapper(Gson()), placements, BullhornBridge(bullhorn))
        idle()
        assertEquals(listOf("only"), model.inbox.value.map { (it as StandardInboxItemData).title })
    }
}
