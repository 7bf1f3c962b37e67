package app.notify

import android.content.Context

/**
 * Hears the data of every push message the CRM SDK receives.
 */
interface FcmDataContract {
    fun onMessageReceived(context: Context, data: Map<*, *>)
}
