/*
 * Maps string codes to payment instrument modes; fromCode returns UNKNOWN for any unmatched code.
 */
package app.payment.instrument

enum class InstrumentMode(val code: String) {
    IMPS("IMPS"),
    INTENT("INTENT"),
    COLLECT("COLLECT"),
    NET_BANKING("NET_BANKING"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromCode(mode: String) = values().find { it.code == mode } ?: UNKNOWN
    }
}
