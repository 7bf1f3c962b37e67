/*
 * An IllegalStateException subtype that carries only a message, with no cause.
 */
package app.errors2

class AppStateException(message: String) : IllegalStateException(message)
