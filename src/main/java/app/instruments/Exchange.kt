/*
 * Maps exchange code strings to enum constants, with UNKNOWN catching any code that is not listed.
 */
package app.instruments

enum class Exchange(val code: String) {
    @com.google.gson.annotations.SerializedName("NSE")
    NSE("NSE"),

    @com.google.gson.annotations.SerializedName("BSE")
    BSE("BSE"),

    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * The match on code is exact and case-sensitive, so "nse" returns UNKNOWN.
         */
        fun fromCode(type: String): Exchange =
            Exchange.values().find { it.code == type } ?: UNKNOWN
    }
}
