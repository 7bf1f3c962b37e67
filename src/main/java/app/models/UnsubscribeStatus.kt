package app.models

/**
 * Outcome of one unsubscribe request in an UNSUBACK, sent as its ordinal; [code] goes to analytics.
 */
enum class UnsubscribeStatus(val code: String) {
    DEFAULT("DEFAULT"),
    SUCCESS("SUCCESS")
}
