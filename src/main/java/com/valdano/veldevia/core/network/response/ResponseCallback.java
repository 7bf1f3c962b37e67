/*
 * Two-way result callback; success and failure both deliver an untyped Object payload.
 */
package com.valdano.veldevia.core.network.response;

public interface ResponseCallback {
    void onSuccess(Object data);

    void onFailure(Object data);
}
