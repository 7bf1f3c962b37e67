/*
 * Implements AnalyticsSink by writing each event to MessageLogger and then forwarding it to
 * AnalyticsManager with no push data.
 */
package analytics.impl

import app.analytics.AnalyticsSink
import app.logging.MessageLogger
import analytics.AnalyticsManager

class BullhornAnalyticsTracker(
    private val analyticsManager: AnalyticsManager
) : AnalyticsSink {
    override fun track(category: String, event: String, props: HashMap<String, Any?>?, entityId: Boolean) {
        MessageLogger.logMessage {
            "sendEvent bullhorn $category $event $props "
        }
        // filterValues returns a copy without null values, and a null props map stays null; the
        // entityId flag is not passed on.
        analyticsManager.track(
            category = category,
            eventName = event,
            eventMetaData = props?.filterValues { it != null },
            pushData = null
        )
    }
}
