package app.support.model

/**
 * Outcome of a payment or order as the status screens and analytics name it: [value] is the API
 * and analytics name, [label] the text shown.
 */
enum class TransactionStatus(val value: String, val label: String) {
    SUCCESS("SUCCESS", "Success"),
    PENDING("PENDING", "Pending"),
    FAILED("FAILED", "Failed"),
    UNKNOWN("UNKNOWN", "Unknown");

    companion object {
        /** An unknown or null value gives UNKNOWN. */
        fun fromValue(value: String?): TransactionStatus =
            entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
