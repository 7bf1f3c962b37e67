package app.network.calls;

import app.auth.AuthFactor;

import kotlin.coroutines.Continuation;

public interface RequestExecutor {
    /**
     * Runs a request with the given auth factor through the continuation.
     */
    Object execute(AuthFactor authFactor, Continuation continuation);
}
