/*
 * Filter option holding a label, an event type, and optional durations and headers.
 */
package events.model

import app.welnevo.WelneVoEventType

data class EventsFilterItem(
    val displayName: String,
    val type: WelneVoEventType,
    val duration: List<String>? = null,
    val headerData: List<HeaderData>? = null,
)
