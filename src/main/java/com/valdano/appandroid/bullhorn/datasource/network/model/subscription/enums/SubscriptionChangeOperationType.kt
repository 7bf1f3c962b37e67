/*
 * Type strings for subscription changes, where each constant's value becomes the type field of the
 * matching change class.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.subscription.enums

enum class SubscriptionChangeOperationType constructor(var value: String) {
    SUBSCRIBED("SUBSCRIBED"),
    UNSUBSCRIBED("UNSUBSCRIBED"),
    UNKNOWN("UNKNOWN");

    companion object {
        private const val SUBSCRIBED_TEXT = "SUBSCRIBED"
        private const val UNSUBSCRIBED_TEXT = "UNSUBSCRIBED"
        private const val UNKNOWN_TEXT = "UNKNOWN"

        /**
         * Scans the constants in order and compares each value with the input by exact,
         * case-sensitive equality. A null or unmatched input, such as lowercase "subscribed",
         * falls back to UNKNOWN.
         */
        fun from(value: String?): SubscriptionChangeOperationType {
            val types = SubscriptionChangeOperationType.values()
            for (type in types) {
                if (type.value == value) {
                    return type
                }
            }
            return UNKNOWN
        }
    }
}
