/*
 * Supplies dependencies for the component built in AnalyticsClient, taking shared providers from
 * AnalyticsDependencies and constructing the rest. Every val is a getter, so each read builds new
 * objects. eventTracker pulls in the batch manager through analytics. eventRecorder pulls in the
 * KnEventTracker pipeline through eventPipeline, which in turn reads sessionTracker and
 * dataMapper.
 */
package analytics3

import analytics.bridge.AnalyticsEventBridge
import android.content.Context
import app.analytics2.EventSender
import app.analytics2.KnEventTracker
import app.analytics4.AnalyticsConfig
import app.analytics4.AnalyticsDependencies
import app.analytics4.AnalyticsLoggerModule
import app.analytics4.AnalyticsManager
import app.analytics4.AnalyticsTracker
import app.analytics4.TrackingIdGenerator
import app.quadenex.KeyedCache
import com.google.gson.Gson
import com.valdano.phonepecore.analytics.foxtrot.FoxtrotAnalyticsTracker
import com.valdano.phonepecore.analytics.foxtrot.BatchAnalyticsManager
import com.valdano.phonepecore.analytics.foxtrot.FoxtrotAnalyticsProvider
import com.valdano.xplatformanalytics.models.DataMapper
import app.device3.DeviceInfoProvider
import app.session.SessionConfig
import batch.EventBatcher
import contract.NetworkContract
import provider.BridgeProvider

internal class AnalyticsComponentFactory(val context: Context) {
    /**
     * These four getters return the shared values held in AnalyticsDependencies rather than
     * creating anything, so every reader sees the same provider.
     */
    fun getAnalyticsSettings(): SessionConfig {
        return AnalyticsDependencies.configProvider
    }

    fun getEventSettings(): DeviceInfoProvider {
        return AnalyticsDependencies.deviceInfoProvider
    }

    fun getNetworkSettings(): BridgeProvider {
        return AnalyticsDependencies.knBridgeContract
    }

    fun getPrivacySettings(): NetworkContract {
        return AnalyticsDependencies.networkContract
    }

    /**
     * Asks KeyedCache for the entry keyed by AnalyticsLoggerModule's class, passing
     * createDefaultConfig as the factory for that entry.
     */
    fun getCoreConfig(): AnalyticsLoggerModule {
        return KeyedCache.getOrCreateByClass(
            AnalyticsLoggerModule::class.java
        ) { createDefaultConfig() }
    }

    private fun createDefaultConfig(): AnalyticsLoggerModule {
        return AnalyticsLoggerModule()
    }

    /**
     * Each read constructs a new BatchAnalyticsManager and returns what its getInstance gives
     * back. getAnalyticsSettings is read twice here, once for the session settings and once for
     * the network settings.
     */
    val analytics: EventBatcher
        get() = BatchAnalyticsManager(
            context,
            Gson(),
            getAnalyticsSettings().getSessionSettings(),
            getAnalyticsSettings().getNetworkSettings(),
            getPrivacySettings()
        )
            .getInstance()

    val dataMapper: DataMapper
        get() = DataMapper()

    /**
     * Reading this builds a fresh batcher through analytics and a new TrackingIdGenerator on every
     * access.
     */
    val eventTracker: AnalyticsTracker
        get() = FoxtrotAnalyticsProvider(
            context,
            analytics,
            getEventSettings(),
            TrackingIdGenerator(context),
            getAnalyticsSettings(),
            getPrivacySettings()
        )

    /**
     * One access creates a new pipeline through eventPipeline, plus a new AnalyticsEventBridge, a
     * new DataMapper and a new TrackingIdGenerator.
     */
    val eventRecorder: AnalyticsTracker
        get() = FoxtrotAnalyticsTracker(
            eventPipeline,
            TrackingIdGenerator(context)
        )

    /**
     * Each read returns a new AnalyticsManager for the context, exposed as AnalyticsConfig.
     */
    val sender: AnalyticsConfig
        get() = AnalyticsManager(context)

    val sessionTracker: AnalyticsEventBridge
        get() = AnalyticsEventBridge(context)

    /**
     * Passes ten arguments in a fixed order: the session bridge, eight bridges from
     * getNetworkSettings, and a new DataMapper. The order must match create7's parameters.
     */
    val eventPipeline: EventSender
        get() = KnEventTracker.create7(
            sessionTracker,
            getNetworkSettings().getDatabaseBridge(),
            getNetworkSettings().getNetworkBridge(),
            getNetworkSettings().getPreferenceBridge(),
            getNetworkSettings().getAppPropertiesBridge(),
            getNetworkSettings().getDevicePropertiesBridge(),
            getNetworkSettings().getLogExceptionBridge(),
            getNetworkSettings().getLoggerBridge(),
            getNetworkSettings().getFileManager(),
            dataMapper
        )
}
