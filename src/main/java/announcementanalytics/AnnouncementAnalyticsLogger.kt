package announcementanalytics

import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

/**
 * Tracker of the announcement widget (shown, CTA clicked, deeplink executed, dismissed).
 */
class AnnouncementAnalyticsLogger(analyticsManager: AnalyticsManager) : BaseAnalyticsTracker(analyticsManager) {

    override fun getScreenName(): String = "ANNOUNCEMENT"

    fun logEvent(eventName: String, metadata: Map<String, String> = emptyMap()) {
        analyticsManager.logEvent(getScreenName(), eventName, metadata, null)
    }
}
