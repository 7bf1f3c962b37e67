package app.ape.pipeline;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ListProcessor {
    /**
     * Kotlin suspend signature; the Object return may be the suspension marker.
     */
    Object process(List list, Continuation continuation);
}
