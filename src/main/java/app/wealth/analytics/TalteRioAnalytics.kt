/*
 * Logs events for the WEALTH_BASKET screen through the base tracker. Each event's metadata gets
 * source and type, together with any entries from the caller's metaBlock.
 */
package app.wealth.analytics

import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

class TalteRioAnalytics(stockAnalyticsManagerContract: AnalyticsManager) :
    BaseAnalyticsTracker(stockAnalyticsManagerContract) {

    override fun getScreenName(): String = "WEALTH_BASKET"

    fun trackEvent(
        event: String,
        source: String,
        type: String,
        metaBlock: HashMap<String, Any>.() -> Unit = {}
    ) {
        log(event, metaBlock) {
            put("source", source)
            put("type", type)
        }
    }
}
