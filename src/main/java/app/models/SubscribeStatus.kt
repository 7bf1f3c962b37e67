package app.models

/**
 * Outcome of one subscribe request in a SUBACK, sent as its ordinal; [code] goes to analytics.
 * RATE_LIMITED and LIMIT_EXHAUSTED are resent once.
 */
enum class SubscribeStatus(val code: String) {
    SUCCESS("SUCCESS"),
    RATE_LIMITED("RATE_LIMITED"),
    LIMIT_EXHAUSTED("LIMIT_EXHAUSTED")
}
