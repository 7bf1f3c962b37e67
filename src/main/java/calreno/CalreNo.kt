package calreno

import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

/** Search specific analytics. */
class CalreNo(analyticsManager: AnalyticsManager) : BaseAnalyticsTracker(
  analyticsManager,
) {
  
  // Public Members
  override fun getScreenName(): String = "SEARCH"
}
