/*
 * Maps trading segment strings to enum entries and falls back to UNKNOWN.
 */
package app.banking

enum class TradingSegment(val segment: String) {
    EQUITY_AND_DERIVATIVES("EQUITY_AND_DERIVATIVES"),
    COMMODITIES("COMMODITIES"),
    ONBOARDING("ONBOARDING"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * The match is exact and case sensitive, so "commodities" gives UNKNOWN.
         */
        fun fromSegment(segment: String): TradingSegment =
            entries.firstOrNull { it.segment == segment } ?: UNKNOWN
    }
}
