package retry.policy

/**
 * Carries type "UNKNOWN" and no fields, like NoneRetry.
 */
internal class UnknownRetry : RetryStrategy(RetryType.UNKNOWN.name)
