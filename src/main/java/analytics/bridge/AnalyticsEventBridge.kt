package analytics.bridge

import analytics3.AnalyticsClient
import analytics.tracking.EventTracker
import android.content.Context
import app.analytics4.AnalyticsInfo
import app.analytics4.AnalyticsManager
import ms0.a_2

/**
 * [EventTracker] implementation that forwards events to the
 * [AnalyticsManager].
 */
class AnalyticsEventBridge(private var context: Context) : EventTracker {

    lateinit var analyticsManagerContract: a_2<AnalyticsManager>

    init {
        AnalyticsClient.ClientHolder.getInstance(context).setEventListener(this)
    }

    override fun trackEvent(
        tableName: String,
        event: String,
        identifier: String,
        eventData: HashMap<String, Any>
    ) {
        analyticsManagerContract.get().logEvent(tableName, identifier, event, AnalyticsInfo(eventData))
    }

    override fun trackScreenEvent(
        tableName: String,
        event: String,
        identifier: String,
        eventData: HashMap<String, Any>
    ) {
        analyticsManagerContract.get().logScreenEvent(tableName, identifier, event, AnalyticsInfo(eventData))
    }
}
