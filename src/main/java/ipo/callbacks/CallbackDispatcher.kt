/*
 * Holds ToggleProcessor callbacks, and dispatch calls process on each one in turn with the
 * instance and first-time flag, waiting for each to finish.
 */
package ipo.callbacks

import app.hurdle4.InstanceResponse
import app.sync7.ToggleProcessor

class CallbackDispatcher {
    /**
     * This is a LinkedHashSet, so a duplicate add is kept once and dispatch follows insertion
     * order.
     */
    private val callbacks: MutableSet<ToggleProcessor> = mutableSetOf()

    suspend fun dispatch(instance: InstanceResponse, isFirstTime: Boolean) {
        callbacks.forEach { callback ->
            callback.process(instance, isFirstTime)
        }
    }

    fun addCallback(callback: ToggleProcessor) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: ToggleProcessor) {
        callbacks.remove(callback)
    }
}
