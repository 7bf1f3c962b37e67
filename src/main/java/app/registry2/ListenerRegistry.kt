/*
 * Holds one shared set of listeners for the whole process, which callers add to and remove from.
 */
package app.registry2

import app.Services
import yx0.l0_2

object ListenerRegistry {

    /**
     * Runs before the fields below, because Kotlin initializes in declaration order.
     */
    init {
        Services.initialize()
    }

    private val scope = l0_2.a(null)
    private val listeners = mutableSetOf<Listener>()

    fun addListener(listener: Listener) {
        listeners += listener
    }

    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    interface Listener
}
