/*
 * Logs each analytics event, then passes it to the analytics manager with any null-valued entries
 * removed from the attribute map.
 */
package crm2

import analytics.AnalyticsManager
import app.logging.MessageLogger
import app.notify.AnalyticsContract

class CrmAnalyticsReporter(private val analyticsManager: AnalyticsManager) :
    AnalyticsContract {
    override fun sendEvent(category: String, event: String, map: HashMap<String, Any?>?, flag : Boolean) {
        MessageLogger.logMessage { "sendEvent CRM $category $event $map"}
        // A null map stays null, the flag argument is not forwarded, and the last argument is
        // always null.
        analyticsManager.trackEvent(category, event, map?.filterValues { it != null }, null)
    }
}
