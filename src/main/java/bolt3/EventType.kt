/*
 * Lists the kinds of live-data events by their string value.
 */
package bolt3

enum class EventType(val value: String) {
    LTP("LTP"),
    MD("MD"),
    QUOTE("QUOTE"),
    QUOTE_DATA("QUOTE_DATA"),
    CRM("CRM");

    companion object {
        /**
         * Any unmatched string, including a different case such as "ltp", yields LTP.
         */
        fun fromValue(type: String): EventType {
            return values().find {
                it.value == type
            } ?: LTP
        }
    }
}
