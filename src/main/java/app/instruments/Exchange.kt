package app.instruments

enum class Exchange(val code: String) {
    @pd.c_2("NSE")
    NSE("NSE"),

    @pd.c_2("BSE")
    BSE("BSE"),

    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Matching is exact and case-sensitive; any other code, including empty, gives UNKNOWN.
         */
        fun fromCode(type: String): Exchange =
            Exchange.values().find { it.code == type } ?: UNKNOWN
    }
}
