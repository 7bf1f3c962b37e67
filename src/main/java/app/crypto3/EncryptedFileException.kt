/*
 * Unchecked exception with a message and an optional cause, null by default.
 */
package app.crypto3

class EncryptedFileException(message: String, e: Throwable? = null) : RuntimeException(message, e)
