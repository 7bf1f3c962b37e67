package analytics

import android.util.Log
import app.analytics4.AnalyticsConfig
import app.analytics4.AnalyticsInfo

/**
 * The app's event log: every screen's tracker hands its events here, each with a category (the
 * screen or feature), an event name, its attributes and, where the caller has one, a timestamp.
 * Events go to logcat under the tag "Analytics" and to the event pipeline, when one is given, for
 * every provider it has (the foxtrot batches to the ingestion API); null attribute values are dropped.
 */
open class AnalyticsManager @JvmOverloads constructor(private val events: AnalyticsConfig? = null) {

    open fun logEvent(
        screen: String,
        eventName: String,
        customAttributes: Map<String, Any?>?,
        eventId: Long?
    ) {
        val attributes = customAttributes.orEmpty().filterValues { it != null }
        val time = eventId ?: System.currentTimeMillis()
        Log.i(TAG, "$screen $eventName $attributes at $time")
        events?.sendToAllProviders(null, screen, eventName, AnalyticsInfo(HashMap<String?, Any?>(attributes)), eventId)
    }

    fun trackEvent(category: String, event: String, map: Map<String, Any?>?, eventId: Long?) =
        logEvent(category, event, map, eventId)

    fun sendEvent(category: String, event: String, data: Map<String, Any?>?, eventId: Long?) =
        logEvent(category, event, data, eventId)

    fun track(category: String, eventName: String, eventMetaData: Map<String, Any?>?, pushData: Long?) =
        logEvent(category, eventName, eventMetaData, pushData)

    /** A failure reported as an event: where it happened, what came back and why it failed. */
    fun logException(category: String, event: String, source: String, response: String, message: String) =
        logEvent(category, event, mapOf("source" to source, "response" to response, "message" to message), null)

    private companion object {
        const val TAG = "Analytics"
    }
}
