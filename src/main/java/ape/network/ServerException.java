/*
 * Final ApiException subtype that adds only its type; catching ApiException also catches it.
 */
package ape.network;

import trading.model.BuySellErrorResponse;

public final class ServerException extends ApiException {
    public ServerException(BuySellErrorResponse error) {
        super(error);
    }
}
