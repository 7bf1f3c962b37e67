/*
 * Lists payment SDKs, each with a name, a version and the payment modes it supports; fromSdk
 * resolves a name back to its constant.
 */
package app.payment2

enum class PaymentSdk(val sdk: String, val version: String, val supportedMode: List<PaymentMode>) {
    B2B_PG(
        "B2B_PG",
        "V1",
        listOf(PaymentMode.INTENT, PaymentMode.EXISTING_COLLECT, PaymentMode.NEW_COLLECT, PaymentMode.NET_BANKING)
    ),
    CLIENT(
        "CLIENT",
        "V1",
        listOf(PaymentMode.INTENT, PaymentMode.EXISTING_COLLECT, PaymentMode.NEW_COLLECT, PaymentMode.NET_BANKING)
    ),
    /**
     * UNKNOWN supports no modes, so code reading supportedMode gets an empty list for an
     * unrecognised SDK.
     */
    UNKNOWN("UNKNOWN", "0", emptyList());

    companion object{
        /**
         * Matches sdk exactly; with no match it returns UNKNOWN, never null.
         */
        fun fromSdk(sdk: String) : PaymentSdk{
            return values().find { it.sdk == sdk} ?: UNKNOWN
        }
    }
}
