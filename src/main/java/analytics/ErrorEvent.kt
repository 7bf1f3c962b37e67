package analytics

/**
 * An error the app reports that has no exception of its own (a failed coroutine, a missing sync
 * pointer): its message is the report.
 */
class ErrorEvent(message: String) : Exception(message)
