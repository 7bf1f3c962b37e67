package ipo.status

/**
 * Payment states, each labelled with its own name.
 */
enum class PaymentStatus(val label: String) {
    PENDING("PENDING"),
    PROCESSING("PROCESSING"),
    REJECTED("REJECTED"),
    SUCCESS("SUCCESS"),
    FAILED("FAILED"),
    UNKNOWN("UNKNOWN");

    companion object
}
