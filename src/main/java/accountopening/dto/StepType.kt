/*
 * Step types keyed by string code, with UNKNOWN as the fallback.
 */
package accountopening.dto

enum class StepType(val code: String) {
    EMAIL_VERIFICATION("EMAIL_VERIFICATION"),
    ACCOUNT_OPENING_CHARGES("ACCOUNT_OPENING_CHARGES"),
    KYC("KYC"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Exact, case-sensitive match on code; "kyc" or null returns UNKNOWN.
         */
        fun fromCode(statusCode: String?): StepType =
            StepType.values().firstOrNull {
                statusCode == it.code
            } ?: UNKNOWN
    }
}
