package errors

/**
 * An error that the sync code caught and reports to the event tracker.
 */
class ErrorEvent(message: String) : Exception(message)
