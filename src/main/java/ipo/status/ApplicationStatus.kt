/*
 * Application statuses, each with an internal label equal to its name, looked up from a label by
 * fromLabel.
 */
package ipo.status

enum class ApplicationStatus(internal val label: String) {
    BIDDING_NOT_OPEN("BIDDING_NOT_OPEN"),
    WAITING_FOR_UPI("WAITING_FOR_UPI"),
    UPI_MANDATE_SENT("UPI_MANDATE_SENT"),
    UPDATE_PENDING("UPDATE_PENDING"),
    APPLICATION_SUBMITTED("APPLICATION_SUBMITTED"),
    CANCELLED_BECAUSE_REJECTED("CANCELLED_BECAUSE_REJECTED"),
    CANCELLED_BECAUSE_ERROR("CANCELLED_BECAUSE_ERROR"),
    CANCELLED("CANCELLED"),
    REJECTED("REJECTED"),
    ALLOTTED("ALLOTTED"),
    NOT_ALLOTTED("NOT_ALLOTTED"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Scans every constant for an exact, case-sensitive label match. A null or unmatched
         * label, such as "applied", returns UNKNOWN rather than failing.
         */
        fun fromLabel(label: String?): ApplicationStatus {
            return values().firstOrNull { it.label == label } ?: UNKNOWN
        }
    }
}
