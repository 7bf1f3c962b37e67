package deeplink

import android.content.Intent

/**
 * Receives what a DeeplinkHandler decides: an intent to open, or a wait until the session is ready.
 */
interface DeeplinkCallback {

    fun setPendingDeeplink(intent: Intent, internal: Boolean)

    fun showLoading()
}
