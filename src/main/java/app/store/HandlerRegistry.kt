/*
 * Keeps a concurrent map from integer ids to one-argument handler functions; putting an existing
 * id replaces its handler, and unknown ids read as null.
 */
package app.store

import java.util.concurrent.ConcurrentHashMap

internal class HandlerRegistry {
    // handlerId -> handler
    private val handlers = ConcurrentHashMap<Int, Function1<Any?, Any?>>()

    fun getHandler(handlerId: Int): Function1<Any?, Any?>? = handlers[handlerId]
    fun putHandler(handlerId: Int, handler: Function1<Any?, Any?>) {
        handlers[handlerId] = handler
    }
    fun removeHandler(handlerId: Int) {
        handlers.remove(handlerId)
    }
}
