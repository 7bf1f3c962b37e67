/*
 * Abstract exception base that passes its message to Exception, so only subclasses can be thrown.
 */
package app.error3

abstract class VeldeViaException(message: String) : Exception(message)
