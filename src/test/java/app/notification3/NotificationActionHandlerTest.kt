package app.notification3

import analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.notifications.NotificationAnalytics
import com.valdano.veldevia.notifications.broadcast.NotificationActionBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationActionHandlerTest {
    private val events = mutableListOf<Pair<String, Map<String, Any?>?>>()
    private val handler = NotificationActionHandler(NotificationAnalytics(object : AnalyticsManager() {
        override fun logEvent(screen: String, eventName: String, customAttributes: Map<String, Any?>?, eventId: Long?) {
            events.add(eventName to customAttributes)
        }
    }))

    private fun actionIntent(action: String) = NotificationActionBroadcastReceiver.createActionIntent(
        ApplicationProvider.getApplicationContext(),
        Bundle().apply { putString("messageId", "m1"); putString("deeplink", "app://orders") },
        action
    )

    @Test
    fun clickAndDismissActionsAreRoutedToTheirEvents() {
        handler.onIntent(actionIntent("ACTION_CLICK"))
        handler.onIntent(actionIntent("ACTION_DISMISS"))
        assertEquals(
            listOf(
                "APP_NOTIFICATION_CLICKED" to mapOf("deeplink" to "app://orders", "messageId" to "m1"),
                "APP_NOTIFICATION_DISMISSED" to mapOf("messageId" to "m1")
            ),
            events
        )
    }

    @Test
    fun unknownMissingOrUnwrappedActionsAreIgnored() {
        handler.onIntent(actionIntent("ACTION_SNOOZE"))
        handler.onIntent(Intent().putExtra("bundle", Bundle()))
        handler.onIntent(Intent().putExtra("action", "ACTION_CLICK"))
        handler.onIntent(null)
        assertEquals(emptyList<Any>(), events)
    }
}
