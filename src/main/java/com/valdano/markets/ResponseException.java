/*
 * Checked exception that wraps an ErrorResponse. No message is set, so getMessage returns null.
 */
package com.valdano.markets;

import com.valdano.veldevia.core.network.response.ErrorResponse;

public final class ResponseException extends Exception {

    private final ErrorResponse response;

    public ResponseException(ErrorResponse response) {
        this.response = response;
    }

    public final ErrorResponse getResponse() {
        return response;
    }
}
