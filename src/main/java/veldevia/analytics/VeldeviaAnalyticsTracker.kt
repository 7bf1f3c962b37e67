/*
 * Specializes BaseAnalyticsTracker for buy and sell events by reporting BUY_SELL as the screen
 * name, with all other tracking behavior inherited from the base class.
 */
package veldevia.analytics

import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

class VeldeviaAnalyticsTracker(
    veldeviaAnalyticsManagerContract: AnalyticsManager
) : BaseAnalyticsTracker(veldeviaAnalyticsManagerContract) {

    override fun getScreenName() = VELDEVIA_ANALYTICS_CATEGORY

    private companion object {
        const val VELDEVIA_ANALYTICS_CATEGORY = "BUY_SELL"
    }
}
