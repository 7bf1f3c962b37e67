/*
 * Parses a subscription status by exact constant name, and value repeats that name. Lowercase,
 * null or unknown input, such as "over_subscription", falls back to DEFAULT.
 */
package ipo2

enum class IpoSubscriptionStatus(val value: String) {
    NEUTRAL("NEUTRAL"),
    BLOCK_BUSTER("BLOCK_BUSTER"),
    OVER_SUBSCRIPTION("OVER_SUBSCRIPTION"),
    DEFAULT("DEFAULT"),
    UNDER_SUBSCRIPTION("UNDER_SUBSCRIPTION");

    companion object {
        fun fromName(name: String?): IpoSubscriptionStatus {
            return values().firstOrNull { it.name == name } ?: DEFAULT
        }
    }
}
