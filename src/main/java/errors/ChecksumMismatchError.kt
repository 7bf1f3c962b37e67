package errors

/**
 * Reported when a response's checksum does not match its body; the message names the call.
 */
class ChecksumMismatchError(message: String) : Exception(message)
