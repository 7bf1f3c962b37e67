/*
 * Unchecked exception carrying a BuySellErrorResponse; no message is passed to the superclass, so
 * getMessage returns null.
 */
package ape.network;

import trading.model.BuySellErrorResponse;

public class ApiException extends IllegalStateException {
    private final BuySellErrorResponse error;

    public ApiException(BuySellErrorResponse error) {
        this.error = error;
    }

    public final BuySellErrorResponse getError() {
        return this.error;
    }
}
