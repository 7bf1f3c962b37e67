package veldevia.analytics

import tracking.AnalyticsManager
import tracking.BaseAnalyticsTracker

class VeldeviaAnalyticsTracker(
    veldeviaAnalyticsManagerContract: AnalyticsManager
) : BaseAnalyticsTracker(veldeviaAnalyticsManagerContract) {

    /**
     * Every event from this tracker is grouped under the "BUY_SELL" category.
     */
    override val category get() = VELDEVIA_ANALYTICS_CATEGORY

    private companion object {
        const val VELDEVIA_ANALYTICS_CATEGORY = "BUY_SELL"
    }
}
