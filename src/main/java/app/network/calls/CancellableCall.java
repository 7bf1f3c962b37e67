package app.network.calls;

import kotlin.coroutines.Continuation;

/**
 * execute follows the coroutine calling shape; cancel returns nothing.
 */
public interface CancellableCall {
    /**
     * Executes the network request.
     */
    Object execute(Continuation continuation);

    /**
     * Cancels the request.
     */
    void cancel();
}
