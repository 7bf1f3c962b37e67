package app.bullhorn.messaging

import anchors.AnchorGateway
import app.analytics.AnalyticsSink
import app.network.NetworkMonitor

/**
 * What the app hands to bullhorn: its anchor store, the network monitor, the analytics sink, the
 * database names and who the user is.
 */
interface MessagingComponent {
    val store: AnchorGateway

    val publisher: NetworkMonitor

    val logger: AnalyticsSink

    val itemsProvider: ItemsProvider

    val info: SenderInfo
}
