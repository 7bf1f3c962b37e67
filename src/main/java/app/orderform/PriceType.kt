/*
 * Limit or market pricing. parse returns UNKNOWN for null or unmatched strings.
 */
package app.orderform

enum class PriceType(val value: String) {
    LIMIT("LIMIT"),
    MARKET("MARKET"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun parse(s: String?): PriceType {
            return values().firstOrNull { it.value == s } ?: UNKNOWN
        }
    }
}
