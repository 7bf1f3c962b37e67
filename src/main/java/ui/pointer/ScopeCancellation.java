/*
 * One shared cancellation exception whose fillInStackTrace leaves an empty trace, so the single
 * instance captures no stack when created or thrown.
 */
package ui.pointer;

import java.util.concurrent.CancellationException;

/**
 * Shared cancellation signal that carries no stack trace.
 */
final class ScopeCancellation extends CancellationException {
    public static final ScopeCancellation INSTANCE = new ScopeCancellation();

    private ScopeCancellation() {
    }

    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
