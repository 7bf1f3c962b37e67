package app.handlers;

import orderbook.EmptyOrderDetailsResult;

import orders2.Order;

import kotlin.coroutines.Continuation;

/**
 * Default implementation of RequestHandler that returns an empty result.
 */
public final class DefaultRequestHandler implements RequestHandler {

    /**
     * Handles the given order request and returns an empty order details result.
     *
     * @param request the order request to be handled
     * @param continuation for coroutine execution
     * @return an empty order details result
     */
    @Override
    public Object handle(Order request, Continuation continuation) {
        // Ignores both the request and the continuation and builds a new empty result on every
        // call.
        return new EmptyOrderDetailsResult();
    }
}
