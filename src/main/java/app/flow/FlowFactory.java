package app.flow;

import kotlin.coroutines.Continuation;

import app.function.a_2;

import yx0.d_2;

public interface FlowFactory {
    d_2 createFlow(a_2 block);

    d_2 createStream(a_2 block);

    /**
     * Kotlin suspend signature; the Object return may be the suspension marker.
     */
    Object delay(long millis, Continuation cont);
}
