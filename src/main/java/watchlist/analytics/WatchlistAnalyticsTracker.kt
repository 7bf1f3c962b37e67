package watchlist.analytics

import tracking.AnalyticsManager
import tracking.BaseAnalyticsTracker

class WatchlistAnalyticsTracker(analyticsManager: AnalyticsManager) : BaseAnalyticsTracker(analyticsManager) {
    /**
     * Supplies the constant "WATCHLIST" category. Everything else is inherited from
     * BaseAnalyticsTracker.
     */
    override val category: String
        get() = "WATCHLIST"
}
