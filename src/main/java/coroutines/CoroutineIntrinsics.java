/*
 * Static entry point for coroutine helpers. Each method forwards directly to IntrinsicsJvm or to
 * the base class without adding any logic of its own.
 */
package coroutines;

import continuation.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class CoroutineIntrinsics extends CoroutineIntrinsicsBase {
    public static Continuation intercepted(Continuation continuation) {
        return IntrinsicsJvm.interceptContinuation(continuation);
    }

    /**
     * Resolves to CoroutineIntrinsicsBase, which returns the COROUTINE_SUSPENDED constant. A
     * suspending function returns that marker to signal that it has not finished yet.
     */
    public static Object getCoroutineSuspended() {
        return CoroutineIntrinsicsBase.getCoroutineSuspended();
    }

    public static Continuation createCoroutineUnintercepted(Function2 function2, Object obj,
                                                            Continuation continuation) {
        return IntrinsicsJvm.createUninterceptedCoroutine(function2, obj, continuation);
    }

    public static Object callWithReceiver(Function3 function3, Object obj, Object obj2, Continuation continuation) {
        return IntrinsicsJvm.invokeWithReceiver(function3, obj, obj2, continuation);
    }
}
