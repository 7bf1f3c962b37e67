/*
 * Single-method callback that hands an OrderCallback to its implementer.
 */
package app.callbacks2;

import app.orderbook.OrderCallback;

public interface ResultCallback {
    void onResult(OrderCallback callback);
}
