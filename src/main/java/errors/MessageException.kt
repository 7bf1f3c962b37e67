/*
 * Plain exception that carries only the message supplied by the caller.
 */
package errors

class MessageException(message: String) : Exception(message)
