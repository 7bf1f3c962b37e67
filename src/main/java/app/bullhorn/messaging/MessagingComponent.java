package app.bullhorn.messaging;

import anchors.AnchorGateway;

import app.analytics.AnalyticsSink;
import app.network.NetworkMonitor;

/**
 * Each getter's return type, not its name, defines what it supplies.
 */
public interface MessagingComponent {
    AnchorGateway getStore();
    NetworkMonitor getPublisher();
    AnalyticsSink getLogger();
    ItemsProvider getItemsProvider();
    SenderInfo getInfo();
}
