package app.upgrade.tasks;

import continuation.Continuation;

public interface ContextProcessor {
    /**
     * Takes a continuation; callers receive an untyped Object result.
     */
    Object process(Continuation continuation);
}
