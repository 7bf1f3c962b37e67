/*
 * Enumerates payment modes, each carrying its wire string.
 */
package app.payment2

enum class PaymentMode(val mode: String) {
    IMPS("IMPS"),
    INTENT("INTENT"),
    NEW_COLLECT("NEW_COLLECT"),
    NET_BANKING("NET_BANKING"),
    EXISTING_COLLECT("EXISTING_COLLECT"),
    UNKNOWN("UNKNOWN");
    companion object {
        /**
         * Matches mode exactly and case-sensitively, and returns UNKNOWN rather than null for any
         * string that matches no constant.
         */
        fun fromMode(mode: String) : PaymentMode{
            return PaymentMode.values().find { it.mode == mode } ?: UNKNOWN
        }
    }
}
