package app.analytics4

import android.content.Context
import app.analytics2.EventSender
import app.contract.BridgeProvider
import app.contract.DeviceInfoSource
import app.contract.NetworkContract
import app.contract.SessionConfig
import app.di.AnalyticsComponent

/**
 * Holds the collaborators that analytics code reads. Every lateinit property throws if it is read
 * before init has run.
 */
object AnalyticsDependencies {
    private lateinit var analyticsConfig: AnalyticsProvider
    private lateinit var sender: EventSender
    lateinit var configProvider: SessionConfig
        private set
    lateinit var deviceInfoProvider: DeviceInfoSource
        private set
    lateinit var networkContract: NetworkContract
        private set
    lateinit var knBridgeContract: BridgeProvider
        private set

    fun init(
        context: Context,
        configProvider: SessionConfig,
        deviceInfoProvider: DeviceInfoSource,
        networkContract: NetworkContract,
        knBridgeContract: BridgeProvider
    ) {
        this.configProvider = configProvider
        this.deviceInfoProvider = deviceInfoProvider
        this.networkContract = networkContract
        this.knBridgeContract = knBridgeContract
        // The analytics config and sender come from the component holder for this context, not
        // from the init parameters.
        AnalyticsComponent.ClientHolder.getInstance(context).let {
            analyticsConfig = it.analyticsConfig
            sender = it.sender
        }
    }
}
