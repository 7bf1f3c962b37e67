package app.notification3

import android.content.Intent

/**
 * Receives the intents that notification actions send back to the app (the action receiver and
 * the dashboard hand them on here).
 */
interface IntentActionListener {
    fun onIntent(intent: Intent?)
}
