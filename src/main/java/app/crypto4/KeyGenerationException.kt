/*
 * Thrown by KeyManager.createKeyBundle, with only a message, when key creation fails.
 */
package app.crypto4

class KeyGenerationException(message: String) : Exception(message)
