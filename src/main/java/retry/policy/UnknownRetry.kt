/*
 * Retry strategy tagged UNKNOWN, holding only the inherited type name field.
 */
package retry.policy

class UnknownRetry : RetryStrategy(RetryType.UNKNOWN.name)
