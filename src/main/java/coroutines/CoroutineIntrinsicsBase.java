/*
 * Returns the shared COROUTINE_SUSPENDED marker from CoroutineSingletons.
 */
package coroutines;

abstract class CoroutineIntrinsicsBase extends IntrinsicsJvm {
    public static Object getCoroutineSuspended() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
