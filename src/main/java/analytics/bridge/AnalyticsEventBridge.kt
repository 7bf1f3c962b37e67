/*
 * Relays tracking calls from the analytics client to a lazily resolved AnalyticsManager, wrapping
 * each data map in AnalyticsInfo. Construction registers the bridge as that client's listener, so
 * events can arrive as soon as it exists.
 */
package analytics.bridge

import analytics3.AnalyticsClient
import analytics.tracking.EventTracker
import android.content.Context
import app.analytics4.AnalyticsInfo
import app.analytics4.AnalyticsManager
import dagger.Lazy

/**
 * [EventTracker] implementation that forwards events to the
 * [AnalyticsManager].
 */
class AnalyticsEventBridge(private var context: Context) : EventTracker {

    /**
     * Must be injected before the first event arrives; reading it while unset throws.
     */
    lateinit var analyticsManagerContract: Lazy<AnalyticsManager>

    init {
        AnalyticsClient.ClientHolder.get(context).setEventListener(this)
    }

    override fun trackEvent(
        tableName: String,
        event: String,
        identifier: String,
        eventData: HashMap<String?, Any?>
    ) {
        // The manager takes identifier before event, the reverse of this method's parameter order.
        analyticsManagerContract.get().recordEvent(tableName, identifier, event, AnalyticsInfo(eventData))
    }

    override fun trackScreenEvent(
        tableName: String,
        event: String,
        identifier: String,
        eventData: HashMap<String?, Any?>
    ) {
        analyticsManagerContract.get().recordEventImmediate(tableName, identifier, event, AnalyticsInfo(eventData))
    }
}
