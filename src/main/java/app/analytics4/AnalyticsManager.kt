/*
 * Implements AnalyticsConfig by routing events to tracker providers chosen from session flags.
 * Construction registers this object as the analytics client's config and fills a name-to-provider
 * map with whichever of the Foxtrot and Kn trackers are enabled. recordEvent and
 * recordEventImmediate reach only the Foxtrot entry, while sendToAllProviders fans out to every
 * registered entry. Trackers sit behind dagger Lazy, so each one is created on its first get.
 */
package app.analytics4

import android.content.Context
import analytics3.AnalyticsClient
import app.session.SessionConfig
import app.logging4.Logger
import com.valdano.phonepecore.analytics.foxtrot.AnalyticsInfoWrapper
import dagger.Lazy
import javax.inject.Inject

open class AnalyticsManager(context: Context) : AnalyticsConfig {
    private val mAnalyticsProviderMap = HashMap<String, Lazy<AnalyticsTracker>?>()
    private lateinit var logger: Logger

    @Inject
    lateinit var loggerFactory: AnalyticsLoggerModule

    @Inject
    lateinit var configProvider: SessionConfig

    @Inject
    lateinit var mFoxtrotGroupingKeyGenerator: AnalyticsInfoWrapper

    @Inject
    lateinit var knAnalyticProvider: Lazy<AnalyticsTracker>

    @Inject
    lateinit var foxtrotAnalyticsProvider: Lazy<AnalyticsTracker>

    /**
     * Reads loggerFactory and configProvider, so both injected fields must already hold values
     * when this block runs.
     */
    init {
        AnalyticsClient.ClientHolder.get(context).setConfig(this)
        logger = loggerFactory.loggerFor(AnalyticsManager::class.java)
        // A disabled flag leaves its key absent, which turns the calls that look up that key into
        // no-ops.
        if (configProvider.isFoxtrotAnalyticsEnabled) {
            mAnalyticsProviderMap[Foxtrot_Analytics] = foxtrotAnalyticsProvider
        }
        if (configProvider.isKnAnalyticEnabled) {
            mAnalyticsProviderMap[Kn_Analytics] = knAnalyticProvider
        }
    }

    override fun createAnalyticsInfo(): AnalyticsInfo {
        return AnalyticsInfo(groupingKey)
    }

    override fun recordEvent(tableName: String, identifier: String, event: String, analyticsInfo: AnalyticsInfo) {
        val sender = mAnalyticsProviderMap[Foxtrot_Analytics]?.get()
        // Does nothing when Foxtrot is disabled; this method differs from recordEventImmediate
        // only in passing true as the last argument.
        sender?.track(tableName, identifier, event, analyticsInfo, null, true)
        logger.debug("Event for Analytic 2 identifier = $identifier, event = $event, info = $analyticsInfo")
    }

    override fun recordEventImmediate(tableName: String, identifier: String, event: String, analyticsInfo: AnalyticsInfo) {
        val sender = mAnalyticsProviderMap[Foxtrot_Analytics]?.get()
        sender?.track(tableName, identifier, event, analyticsInfo, null, false)
        logger.debug("Event for Analytic 2 identifier = $identifier, event = $event, info = $analyticsInfo")
    }

    override fun sendToAllProviders(tableName: String?, category: String, action: String, analyticsInfo: AnalyticsInfo?, timeStamp: Long?) {
        // HashMap iteration gives no defined provider order; the map only ever receives non-null
        // values, which the !! relies on.
        mAnalyticsProviderMap.values.forEach {
            val sender = it!!.get()
            sender.track(tableName, category, action, analyticsInfo, timeStamp, false)
        }
    }

    /**
     * Evaluated on every access, so each createAnalyticsInfo call asks the wrapper for an
     * identifier again.
     */
    protected val groupingKey: String
        get() = mFoxtrotGroupingKeyGenerator.getIdentifier()

    companion object {
        const val Foxtrot_Analytics = "foxtrot_analytics"
        const val Kn_Analytics = "kn_analytic"
    }
}
