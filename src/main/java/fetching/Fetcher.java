package fetching;

import kotlin.coroutines.Continuation;

import orders2.Order;

public interface Fetcher {
    /**
     * This is a suspending call; if it suspends, the result arrives through the continuation.
     */
    Object fetch(Order order, Continuation continuation);
}
