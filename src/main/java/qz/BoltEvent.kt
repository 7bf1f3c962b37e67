package qz

/**
 * Connection events of the live-data socket. Observable events are handed to the socket's
 * collectors; the others are logged to analytics under [eventName].
 */
enum class BoltEvent(val eventName: String, val isObservable: Boolean) {
    BOLT_TOKEN_REFRESH_FAILED("BOLT_TOKEN_REFRESH_FAILED", false),
    BOLT_CONNECTION_CLOSED("BOLT_CONNECTION_CLOSED", false),
    BOLT_CONNECTION_FAILURE("BOLT_CONNECTION_FAILURE", false),
    BOLT_SUBSCRIPTION_FAILED("BOLT_SUBSCRIPTION_FAILED", false),
    BOLT_UNSUBSCRIPTION_FAILED("BOLT_UNSUBSCRIPTION_FAILED", false)
}
