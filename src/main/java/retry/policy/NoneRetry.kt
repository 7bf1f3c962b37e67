/*
 * Retry strategy tagged NONE, carrying no fields beyond the inherited type name.
 */
package retry.policy

class NoneRetry : RetryStrategy(RetryType.NONE.name)
