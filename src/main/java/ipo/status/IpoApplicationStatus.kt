/*
 * Maps each application status to its camelCase key, for example WAITING_FOR_UPI to "waitForUpi".
 */
package ipo.status

fun ApplicationStatus.toApiKey(): String {
    // The when lists every constant with no else branch. Adding a status therefore fails
    // compilation until a key is mapped here.
    return when (this) {
        ApplicationStatus.BIDDING_NOT_OPEN -> "biddingNotOpen"
        ApplicationStatus.WAITING_FOR_UPI -> "waitForUpi"
        ApplicationStatus.UPI_MANDATE_SENT -> "upiMandateSent"
        ApplicationStatus.UPDATE_PENDING -> "updatePending"
        ApplicationStatus.APPLICATION_SUBMITTED -> "applicationSubmitted"
        ApplicationStatus.CANCELLED -> "cancelled"
        ApplicationStatus.CANCELLED_BECAUSE_REJECTED -> "cancelledBecauseRejected"
        ApplicationStatus.CANCELLED_BECAUSE_ERROR -> "cancelledBecauseError"
        ApplicationStatus.REJECTED -> "rejected"
        ApplicationStatus.ALLOTTED -> "allotted"
        ApplicationStatus.NOT_ALLOTTED -> "notAllotted"
        ApplicationStatus.UNKNOWN -> "unknown"
    }
}
