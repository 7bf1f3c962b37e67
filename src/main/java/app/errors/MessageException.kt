/*
 * Exception carrying a required non-null message, also handed to Exception's constructor.
 */
package app.errors

class MessageException(override val message: String) : Exception(message)
