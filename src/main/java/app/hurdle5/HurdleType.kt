/*
 * Maps hurdle type strings to enum constants.
 */
package app.hurdle5

enum class HurdleType(val type: String) {
    PPI_OTP("OTP"),
    OTP_V3("otpV3Hurdle"),
    PPI_OTP_V3("otpV3PPIHurdle"),
    EMAIL_OTP("emailOtpHurdle"),
    PIN("passcodeHurdle"),
    BIOMETRIC("biometricHurdle"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Matching is exact and case-sensitive, and any string without a match yields UNKNOWN.
         */
        fun fromType(type: String): HurdleType {
            return values().find { it.type == type } ?: UNKNOWN
        }
    }
}
