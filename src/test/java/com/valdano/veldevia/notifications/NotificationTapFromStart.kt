package com.valdano.veldevia.notifications

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.notification.data.NotificationEventType
import com.google.firebase.messaging.RemoteMessage
import com.valdano.database.AppDatabase
import com.valdano.galvoza.core.datasource.fcm.PhonePeFirebaseMessagingService
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.broadcast.NotificationActionBroadcastReceiver
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import ui.testing.enterPinWhenAsked
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * Notifications from the program's start: a push that the manifest's messaging service
 * receives lands in the inbox and its drawer placement is posted in the tray; the notification's
 * tap opens the launcher on the route its deeplink names (here the inbox, which lists the pushed
 * message) and is logged as a click; its dismissal reaches the manifest's action receiver, injected
 * by the app's component.
 * Like example.StartExample it starts the manifest's Application, whose start leaves process-wide
 * state (the CRM SDK's instance, the start-up tasks' failures) behind, so it is named to stay out
 * of the shared test run: `mvn -B -f maven/app/pom.xml test -Dtest=NotificationTapFromStart`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class NotificationTapFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun analyticsLogged(event: String) =
        ShadowLog.getLogsForTag("Analytics").any { it.msg.contains(event) && it.msg.contains("messageId=push-1") }

    /** A push as the messaging service gets it: the CRM message gzipped and base64-encoded under "payload". */
    private fun push(message: String): RemoteMessage {
        val bytes = ByteArrayOutputStream()
        GZIPOutputStream(bytes).use { it.write(message.toByteArray()) }
        return RemoteMessage(Bundle().apply { putString("payload", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)) })
    }

    @Test
    fun pushedMessageIsPostedAndInTheInboxATapOpensAndDismissReachesTheReceiver() {
        // A push reaches a device signed in.
        compose.signInFromLauncher().close()
        val now = System.currentTimeMillis()
        val service = Robolectric.buildService(PhonePeFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(push("""{"messageId":"push-1","source":{"type":"CRM"},"destination":{"type":"USER_RESTRICTED","mailboxName":"user-1"},
            "data":{"campaignId":"c1","communicationIntent":"TRANSACTIONAL","placements":[{"scope":"INBOX","template":{"templateId":"ICON_TITLE_SUBTITLE",
            "templateParams":{"value":{"title":"Dividend credited","subTitle":"10 shares"}}}},{"scope":"DRAWER","template":{"templateId":"TITLE_MESSAGE_IMAGE",
            "templateParams":{"value":{"title":"Dividend credited","message":"10 shares"}},"nav":{"deeplink":"trading.example://app/notification/inbox"}}}]},
            "properties":{},"sentAt":${now - 1_000},"expiresAt":${now + 3_600_000}}"""))

        // The CRM's drawer placement: the CRM SDK posts it in the tray and records it as posted.
        val tray = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = { tray.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == "Dividend credited" } }
        compose.waitUntil(20_000) { posted() != null }
        val notification = posted()!!
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "phonepe-database").allowMainThreadQueries().build()
        compose.waitUntil(5_000) { db.drawerPlacementDao().getStateByMessageId("push-1") == NotificationEventType.POSTED.name }
        db.close()

        // The tap starts the launcher in a cleared task: the relaunch asks for the PIN, then the
        // dashboard opens the link.
        val tap = shadowOf(notification.contentIntent).savedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        ActivityScenario.launch<Activity>(tap).use {
            compose.enterPinWhenAsked()
            compose.waitFor { compose.onAllNodesWithText("Dividend credited").fetchSemanticsNodes().isNotEmpty() }
        }
        assertTrue(analyticsLogged("APP_NOTIFICATION_CLICKED"))

        // Android creates the manifest's receiver and hands it the dismiss intent.
        NotificationActionBroadcastReceiver().onReceive(app, shadowOf(notification.deleteIntent).savedIntent)
        assertTrue(analyticsLogged("APP_NOTIFICATION_DISMISSED"))
    }
}
