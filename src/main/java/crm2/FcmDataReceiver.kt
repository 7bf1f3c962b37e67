/*
 * Handles incoming push data messages by logging their contents and nothing more.
 */
package crm2

import android.content.Context
import app.logging.MessageLogger
import app.notify.FcmDataContract

class FcmDataReceiver: FcmDataContract {

    override fun onMessageReceived(context: Context, data: Map<*, *>) {
        MessageLogger.logMessage { "onFCMMessageReceived $data" }
    }
}
