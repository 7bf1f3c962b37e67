package app.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Base of the SMS receiver: subclasses call super.onReceive before handling the broadcast. It
 * holds no members to inject, so there is nothing to do here.
 */
abstract class BaseSmsBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
    }
}
