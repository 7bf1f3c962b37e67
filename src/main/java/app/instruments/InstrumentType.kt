/*
 * Enumerates instrument kinds and maps code strings to them.
 */
package app.instruments

enum class InstrumentType(val code: String) {
    EQUITY("EQUITY"),
    OPTIONS("OPTIONS"),
    FUTURES("FUTURES"),
    ETF("ETF"),
    INDEX("INDEX"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Accepts null and returns UNKNOWN for it, as it does for any unlisted code.
         */
        fun fromCode(type: String?): InstrumentType =
            values().find { it.code == type } ?: UNKNOWN
    }
}
