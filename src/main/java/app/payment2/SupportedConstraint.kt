/*
 * Names the constraint kinds; fromConstraint looks up a kind by exact string match.
 */
package app.payment2

enum class SupportedConstraint(val constraint: String) {
    /**
     * SupportedPaymentSdks passes this kind to ConstraintBase.
     */
    SUPPORTED_PAYMENT_SDKS("SUPPORTED_PAYMENT_SDKS"),
    SUPPORTED_UPI_APPS("SUPPORTED_UPI_APPS"),
    UNKNOWN("UNKNOWN");
    companion object {
        fun fromConstraint(constraint: String) : SupportedConstraint{
            // Any unmatched string returns UNKNOWN.
            return SupportedConstraint.values().find {it.constraint == constraint} ?: UNKNOWN
        }
    }
}
