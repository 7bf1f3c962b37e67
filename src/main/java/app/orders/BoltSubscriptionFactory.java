/*
 * Wraps the construction of a MarketDepthViewModel for an order id and its subscription handler in
 * one static call.
 */
package app.orders;

import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2;

public abstract class BoltSubscriptionFactory {
    public static MarketDepthViewModel createBoltSubscriptionHandler(long orderId, BoltLifeCycleSubscriptionHandlerV2 subscriptionHandler) {
        return new MarketDepthViewModel(orderId, subscriptionHandler);
    }
}
