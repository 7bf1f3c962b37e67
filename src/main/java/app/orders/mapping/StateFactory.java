/*
 * Builds the OrderBookSupportData view state for a single Order.
 */
package app.orders.mapping;

import orderbook.OrderBookSupportData;
import orders2.Order;

public interface StateFactory {
    OrderBookSupportData createViewState(Order order);
}
