/*
 * Message categories keyed by string; fromValue maps null or unknown strings to DEFAULT.
 */
package app.messaging4

enum class MessageCategory(val value: String) {
    INFORMATIONAL("INFORMATIONAL"),
    PROMOTIONAL("PROMOTIONAL"),
    TRANSACTIONAL("TRANSACTIONAL"),
    ORDERS("ORDERS"),
    DEFAULT("DEFAULT");

    companion object {
        /**
         * The match is exact and case-sensitive, so "orders" resolves to DEFAULT.
         */
        fun fromValue(value: String?): MessageCategory =
            values().find { it.value == value } ?: DEFAULT
    }
}
