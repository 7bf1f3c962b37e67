package ipo.status

/**
 * UPI mandate states, each labelled with its own name.
 */
enum class UpiMandateStatus(val label: String) {
    PENDING("PENDING"),
    REQUESTED("REQUESTED"),
    REJECTED("REJECTED"),
    ERROR("ERROR"),
    BLOCKED("BLOCKED"),
    UNKNOWN("UNKNOWN");

    companion object
}
