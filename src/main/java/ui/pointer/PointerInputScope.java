package ui.pointer;

import androidx.compose.ui.platform.ViewConfiguration;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import scope.BaseScope;

/**
 * Scope in which pointer events are awaited.
 */
public interface PointerInputScope extends BaseScope {
    ViewConfiguration getViewConfiguration();

    long getSize();

    /**
     * Awaits a new pointer event. Suspending: the result is delivered through the continuation.
     */
    Object awaitPointerEvent(QueueConfig pass, Continuation continuation);

    // Default-argument bridge: bit 0 of the mask selects QueueConfig.Main as the pass
    static Object awaitPointerEvent$default(PointerInputScope pointerInputScope, QueueConfig pass, Continuation continuation,
                                            int i, Object obj) {
        // A non-null last argument marks a super call, which this bridge cannot serve, so it fails
        // at once rather than pick a pass.
        if (obj != null) {
            throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: awaitPointerEvent");
        }
        QueueConfig pass2;
        // Only bit 0 is read. When it is set, the caller left pass out, so Main replaces whatever
        // was passed. Other bits are ignored.
        if ((i & 1) != 0) {
            pass2 = QueueConfig.Main;
        } else {
            pass2 = pass;
        }
        return pointerInputScope.awaitPointerEvent(pass2, continuation);
    }

    OrdersErrorConfig getPointerContext();

    long getTouchSlop();

    // Suspending: the result is delivered through the continuation
    Object awaitPointerEventWithOffset(long time, Function2 block, Continuation continuation);

    // Suspending: the result is delivered through the continuation
    Object awaitPointerEventWithTimeout(long time, Function2 block, Continuation continuation);
}
