package announcementanalytics

import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

/** Events of the home page announcement (shown, CTA clicked, deeplink executed, dismissed). */
class AnnouncementAnalyticsLogger(analyticsManager: AnalyticsManager) : BaseAnalyticsTracker(analyticsManager) {

    override fun getScreenName(): String = "ANNOUNCEMENT"

    fun logEvent(eventName: String, metadata: Map<String, Any?>? = null) {
        analyticsManager.logEvent(getScreenName(), eventName, metadata, null)
    }
}
