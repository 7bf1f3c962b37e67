/*
 * Concrete VeldeViaException that carries only a message, with no cause attached.
 */
package app.error3

class VeldeViaMessageException(message: String) : VeldeViaException(message)
