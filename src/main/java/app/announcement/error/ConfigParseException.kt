/*
 * Unchecked exception carrying a message and an optional underlying cause.
 */
package app.announcement.error

class ConfigParseException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
