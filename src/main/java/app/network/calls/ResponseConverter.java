package app.network.calls;

import kotlin.coroutines.Continuation;

public interface ResponseConverter {

    /**
     * Converts a response through the continuation and returns Object.
     */
    Object convert(Continuation continuation);
}
