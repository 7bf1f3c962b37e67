/*
 * Exposes four injected collaborators through the MessagingComponent interface, so the gateway
 * becomes store, the network monitor becomes publisher, the sender info becomes info and the
 * analytics sink becomes logger.
 */
package analytics.impl

import anchors.AnchorGateway
import app.analytics.AnalyticsSink
import app.bullhorn.messaging.ItemsProvider
import app.bullhorn.messaging.MessagingComponent
import app.bullhorn.messaging.SenderInfo
import app.network.NetworkMonitor

class AppDependencies(private val analyticsManagerContract: AnalyticsSink, private val entityInfoContract: SenderInfo, private val coreManifest: AnchorGateway, private val networkUtil: NetworkMonitor) : MessagingComponent {
    override val store: AnchorGateway get() = coreManifest
    /**
     * Each read builds a new provider whose item list is empty, so this component never supplies
     * items.
     */
    override val itemsProvider: ItemsProvider
        get() = object : ItemsProvider {
            override val items: List<Any> get() = emptyList()
        }
    override val publisher: NetworkMonitor get() = networkUtil
    override val info: SenderInfo get() = entityInfoContract
    override val logger: AnalyticsSink get() = analyticsManagerContract
}
