package app.placement;

import yx0.d_2;

/**
 * Exposes four dispatcher getters and two calls that take a continuation.
 */
public interface DispatcherProvider {
    Object await(qu0.d_2 continuation);

    d_2 getDefault();

    d_2 getIo();

    d_2 getMain();

    d_2 getUnconfined();

    Object request(String id, qu0.d_2 continuation);
}
