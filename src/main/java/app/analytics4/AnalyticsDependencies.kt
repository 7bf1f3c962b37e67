/*
 * Holds process-wide analytics collaborators in one singleton, so other code can reach them
 * without passing them around. init stores the four given contracts and pulls the analytics config
 * and event sender from the client held for the context. Every property is lateinit, so reading
 * one before init runs throws UninitializedPropertyAccessException.
 */
package app.analytics4

import android.content.Context
import app.analytics2.EventSender
import analytics3.AnalyticsClient
import app.device3.DeviceInfoProvider
import app.session.SessionConfig
import contract.NetworkContract
import provider.BridgeProvider

object AnalyticsDependencies {
    private lateinit var analyticsConfig: AnalyticsConfig
    private lateinit var sender: EventSender
    lateinit var configProvider: SessionConfig
        private set
    lateinit var deviceInfoProvider: DeviceInfoProvider
        private set
    lateinit var networkContract: NetworkContract
        private set
    lateinit var knBridgeContract: BridgeProvider
        private set

    /**
     * Calling init again replaces all six references with the new values.
     */
    fun init(
        context: Context,
        configProvider: SessionConfig,
        deviceInfoProvider: DeviceInfoProvider,
        networkContract: NetworkContract,
        knBridgeContract: BridgeProvider
    ) {
        this.configProvider = configProvider
        this.deviceInfoProvider = deviceInfoProvider
        this.networkContract = networkContract
        this.knBridgeContract = knBridgeContract
        AnalyticsClient.ClientHolder.get(context).let {
            analyticsConfig = it.getAnalyticsConfig()
            sender = it.getSender()
        }
    }
}
