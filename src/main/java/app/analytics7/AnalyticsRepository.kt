/*
 * Publishes analytics events to collectors as a hot stream. trackEvent builds an AnalyticsEvent
 * and emits it, and collectors read it from publishedEvents.
 */
package app.analytics7

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import app.payload.ResultPayload

class AnalyticsRepository {
    companion object {}

    class AnalyticsEvent(
        val category: String,
        val action: String,
        val map: HashMap<*, *>?,
        private val flag: Boolean
    )

    /**
     * With no replay or buffer, emit suspends until every current collector has taken the event,
     * and an event emitted while nobody collects is lost.
     */
    private val events = MutableSharedFlow<AnalyticsEvent>()

    val publishedEvents: Flow<AnalyticsEvent> = events

    suspend fun trackEvent(
        category: String,
        action: String,
        payload: ResultPayload?,
        flag: Boolean
    ) {
        // A null payload gives the event a null map.
        events.emit(AnalyticsEvent(category, action, payload?.values, flag))
    }
}
