package app.notify

/**
 * Where the notification and CRM code sends its analytics events: a category, an event name, its
 * attributes and a flag for events that are to go out at once. The other members are the forms
 * the callers use; each sends through [sendEvent].
 */
interface AnalyticsContract {
    fun sendEvent(category: String, event: String, map: HashMap<String, Any?>?, flag: Boolean)

    fun trackEvent(category: String, event: String, map: HashMap<String, Any?>?, flag: Boolean = false) =
        sendEvent(category, event, map, flag)

    fun track(category: String, eventName: String, properties: HashMap<String, Any?>?, eventClip: Boolean) =
        sendEvent(category, eventName, properties, eventClip)

    fun logEvent(
        screencategory: String,
        event: String,
        knAnalyticsInfo: Map<String, Any?>?,
        openEventFlag: Boolean = false
    ) = sendEvent(screencategory, event, knAnalyticsInfo?.let { HashMap(it) }, openEventFlag)
}
