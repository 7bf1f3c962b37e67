/*
 * Payment service types, each with the API name that is sent.
 */
package payment

enum class PaymentServiceType(val apiName: String) {
    USER_ONBOARDING("USER_ONBOARDING"), SPONSOR("SPONSOR"),
    ;

    companion object {
        /**
         * Matches the constant's name, not apiName. Input that matches no constant falls back to
         * SPONSOR.
         */
        fun fromName(context: String): PaymentServiceType {
            values().forEach {
                if (context == it.name) {
                    return it
                }
            }
            return SPONSOR
        }
    }
}
