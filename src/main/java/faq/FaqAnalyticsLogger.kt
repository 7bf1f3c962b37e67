package faq

import analytics.AnalyticsManager

/**
 * Logs the events that help pages (FAQ, support chat) report through their bridge.
 */
class FaqAnalyticsLogger(private val analyticsManager: AnalyticsManager) {

    fun logEvent(screenName: String, category: String, params: Map<String, Any>?) {
        analyticsManager.logEvent(screenName, category, params, null)
    }
}
