package app.ipc.messages

import app.function.Callback

open class CallbackRegistry {

    private val callbacks: ArrayList<Callback> = ArrayList();
    private var started: Boolean = false;

    /**
     * Both methods lock the same instance, so concurrent adds never run while started is read.
     */
    @Synchronized
    open fun addCallback(callback: Callback) {
        callbacks.add(callback);
    }

    @Synchronized
    open fun isStarted(): Boolean {
        return started;
    }
}
