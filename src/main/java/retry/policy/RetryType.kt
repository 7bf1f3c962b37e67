/*
 * Retry kinds whose names the strategy subclasses store as their type string.
 */
package retry.policy

enum class RetryType {
    NONE, FIXED_DELAY, FIXED_TIME, UNKNOWN
}
