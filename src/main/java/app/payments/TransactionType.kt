/*
 * Maps stored type strings to constants for TransactionRecord.type.
 */
package app.payments

enum class TransactionType(val value: String) {
    SENT_PAYMENT("SENT_PAYMENT"),
    SPONSOR_CREDIT_TRANSACTION("SPONSOR_CREDIT_TRANSACTION"),
    SPONSOR_DEBIT_TRANSACTION("SPONSOR_DEBIT_TRANSACTION"),
    ONBOARDING_PLAN_TRANSACTION("ONBOARDING_PLAN_TRANSACTION"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Scans all constants in order. The string "UNKNOWN" and any unmatched string both return
         * UNKNOWN.
         */
        fun fromType(type: String): TransactionType {
            return values().find { it.value == type } ?: UNKNOWN
        }
    }
}
