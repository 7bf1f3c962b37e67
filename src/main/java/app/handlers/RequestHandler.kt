package app.handlers

import orders2.Order

/**
 * Builds the order-details page state of one order. A Kotlin suspend interface: the decompiled
 * Java form (a Continuation parameter, an Object result) is what this compiles to, so the Java
 * implementation keeps working and the Kotlin ones can override it.
 */
interface RequestHandler {
    /**
     * Handles the given request.
     *
     * @param itemData the order to handle
     */
    suspend fun handle(itemData: Order): Any
}
