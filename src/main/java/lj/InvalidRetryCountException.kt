package lj

/**
 * A config fetch was refused before it started: The retry count is outside 0 to 3.
 */
class InvalidRetryCountException : IllegalArgumentException("The retry count is outside 0 to 3.")
