/*
 * Logs wealth-basket analytics events through the base tracker's log call, using WEALTH_BASKET as
 * the screen name.
 */
package analytics.wealth

import com.valdano.veldevia.common.util.toJsonObject
import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

class TalteRioAnalytics(stockAnalyticsManagerContract: AnalyticsManager) : BaseAnalyticsTracker(stockAnalyticsManagerContract) {

    override fun getScreenName(): String = "WEALTH_BASKET"

    fun logEvent(eventName: String, metaInfo: Any?) {
        log(eventName) {
            // A null metaInfo yields a null value here; otherwise it is converted with
            // toJsonObject.
            this["metaInfo"] = metaInfo?.toJsonObject()
        }
    }
}
