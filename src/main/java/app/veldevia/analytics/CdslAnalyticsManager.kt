/*
 * Analytics tracker that reports under the fixed screen name "CDSL" and leaves everything else to
 * BaseAnalyticsTracker.
 */
package app.veldevia.analytics

import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

class CdslAnalyticsManager(veldeviaAnalyticsManagerContract: AnalyticsManager) :
    BaseAnalyticsTracker(veldeviaAnalyticsManagerContract) {

    override fun getScreenName(): String = "CDSL"
}
