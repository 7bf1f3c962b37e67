/*
 * Keeps a list of no-argument callbacks and a started flag, with both methods synchronized on the
 * instance.
 */
package app.ipc.messages

open class CallbackRegistry {

    private val callbacks: ArrayList<() -> Unit> = ArrayList();
    private var started: Boolean = false;

    @Synchronized
    open fun addCallback(callback: () -> Unit) {
        callbacks.add(callback);
    }

    @Synchronized
    open fun isStarted(): Boolean {
        return started;
    }
}
