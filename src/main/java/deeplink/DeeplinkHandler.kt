package deeplink

import android.content.Intent

/**
 * Takes the deeplink intents the app opens and hands each to the registered callbacks once a
 * session allows it; DeeplinkManager is the program's handler.
 */
interface DeeplinkHandler {

    fun addCallback(callback: DeeplinkCallback)

    fun removeCallback(callback: DeeplinkCallback)

    /**
     * fromAirship marks the intent as opened inside the app (extra deeplink_internal).
     */
    suspend fun handleIntent(
        intent: Intent,
        fromAirship: Boolean,
        includeInAppMessageResult: Boolean = false
    )
}
