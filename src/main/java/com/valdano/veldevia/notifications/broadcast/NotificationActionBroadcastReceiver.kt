/*
 * Wraps a notification action string in a bundle inside an intent addressed to this receiver, and
 * on receipt runs the base receiver's handling before passing the intent to a listener that must
 * be assigned beforehand.
 */
package com.valdano.veldevia.notifications.broadcast

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.notification3.IntentActionListener
import app.notifications.receiver.NotificationActionReceiverBase

class NotificationActionBroadcastReceiver : NotificationActionReceiverBase() {

    companion object {
        // Stores the action in the bundle and wraps it in an intent addressed to this receiver
        fun createActionIntent(context: Context, bundle: Bundle, action: String): Intent {
            // Changes the caller's bundle itself, replacing any earlier "action" value.
            bundle.putString("action", action)
            val intent = Intent(context, NotificationActionBroadcastReceiver::class.java)
            intent.putExtra("bundle", bundle)
            return intent
        }
    }

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var notificationProcessor: IntentActionListener

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        // The intent may be null and is passed on unchecked.
        notificationProcessor.onIntent(intent)
    }
}
