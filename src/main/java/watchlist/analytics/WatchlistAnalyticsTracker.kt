/*
 * Analytics tracker that reports its events under the fixed screen name WATCHLIST.
 */
package watchlist.analytics

import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

class WatchlistAnalyticsTracker(analyticsManager: AnalyticsManager) : BaseAnalyticsTracker(analyticsManager) {
    override fun getScreenName(): String = "WATCHLIST"
}
