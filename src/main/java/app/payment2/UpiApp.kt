/*
 * Pairs each UPI app code with a display name.
 */
package app.payment2

enum class UpiApp(val app: String, val appName: String) {
    PHONE_PE("PHONE_PE", "PhonePe"),
    G_PAY("G_PAY", "GooglePay"),
    PAYTM("PAYTM", "Paytm"),
    UNKNOWN("UNKNOWN", "");
    companion object {
        /**
         * G_PAY gives GooglePay, an unmatched code such as X comes back unchanged, and UNKNOWN
         * itself matches and returns its own appName.
         */
        fun toDisplayName(app: String) : String {
            return values().find { it.app == app }?.appName ?: app
        }
    }
}
