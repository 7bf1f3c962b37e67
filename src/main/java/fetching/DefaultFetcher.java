/*
 * Fetcher that ignores the order and continuation and returns a new UnknownItem immediately,
 * without suspending.
 */
package fetching;

import app.result.fallback.UnknownItem;
import kotlin.coroutines.Continuation;
import orders2.Order;

public final class DefaultFetcher implements Fetcher {
    @Override
    public Object fetch(Order order, Continuation continuation) {
        return new UnknownItem();
    }
}
