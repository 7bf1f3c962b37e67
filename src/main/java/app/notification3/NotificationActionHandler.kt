/*
 * Reads the "bundle" extra of an incoming intent, takes out its "action" key and sends
 * "ACTION_CLICK" or "ACTION_DISMISS" to analytics logging by messageId, adding the deeplink for
 * clicks. A null intent, a missing bundle or action, or any other action value logs nothing.
 */
package app.notification3

import android.content.Intent
import android.os.Bundle
import app.notifications.NotificationAnalytics

class NotificationActionHandler(private val analyticsLogger: NotificationAnalytics) :
    IntentActionListener {
    override fun onIntent(intent: Intent?) {
        val bundle = intent?.getBundleExtra("bundle") ?: return
        val action = bundle.getString("action") ?: return
        bundle.remove("action")
        when (action) {
            "ACTION_CLICK" -> handleClick(bundle)
            "ACTION_DISMISS" -> handleDismiss(bundle)
        }
    }

    private fun handleClick(bundle: Bundle) {
        val deeplink = bundle.getString("deeplink")
        analyticsLogger.logClicked(
            deeplink = deeplink,
            messageId = bundle.getString("messageId")
        )
    }

    private fun handleDismiss(bundle: Bundle) {
        analyticsLogger.logDismissed(messageId = bundle.getString("messageId"))
    }
}
