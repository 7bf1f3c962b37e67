/*
 * Open order item that passes OrderLayerType.UNKNOWN and 0L to OpenOrderItem.
 */
package app.result.fallback;

import app.orders2.OrderLayerType;

public final class UnknownItem extends OpenOrderItem {
    public UnknownItem() {
        super(OrderLayerType.UNKNOWN, 0L);
    }
}
