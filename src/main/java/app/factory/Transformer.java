/*
 * Single-method callback that takes a Kotlin Continuation and returns an untyped result.
 */
package app.factory;

import kotlin.coroutines.Continuation;

public interface Transformer {
    Object transform(Continuation continuation);
}
