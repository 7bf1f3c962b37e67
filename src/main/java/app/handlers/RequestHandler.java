package app.handlers;

import orders2.Order;

import kotlin.coroutines.Continuation;

/**
 * The Continuation parameter and Object return follow the coroutine calling shape.
 */
public interface RequestHandler {
    /**
     * Handles the given request.
     *
     * @param request, the request to handle
     * @param continuation, For coroutine execution
     */
    Object handle(Order request, Continuation continuation);

}
