/*
 * Onboarding stages paired with string codes, which fromCode maps back to a stage.
 */
package app.config

enum class OnboardingStatus(val code: String) {

    USER_NOT_ONBOARDED("USER_NOT_ONBOARDED"),
    KYC_IN_PROGRESS("KYC_IN_PROGRESS"),
    KYC_SUBMITTED("KYC_SUBMITTED"),
    ACCOUNT_ACTIVATION_IN_PROGRESS("ACCOUNT_ACTIVATION_IN_PROGRESS"),
    USER_ONBOARDED("USER_ONBOARDED"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromCode(status: String): OnboardingStatus {
            // Exact, case-sensitive match; unmatched codes yield UNKNOWN instead of throwing.
            return values().find { it.code == status } ?: UNKNOWN
        }
    }
}
