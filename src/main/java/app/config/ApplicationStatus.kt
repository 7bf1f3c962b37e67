/*
 * Lists the states an application can be in, each with a label equal to its name, and maps a
 * stored label back to its state.
 */
package app.config

enum class ApplicationStatus(val label: String) {
    NOT_STARTED("NOT_STARTED"),
    IN_PROGRESS("IN_PROGRESS"),
    IN_REVIEW("IN_REVIEW"),
    FAILED("FAILED"),
    REJECTED("REJECTED"),
    COMPLETED("COMPLETED"),
    EXPIRED("EXPIRED"),
    ACCOUNT_UNDER_ACTIVATION("ACCOUNT_UNDER_ACTIVATION"),
    UNKNOWN("UNKNOWN");

    companion object {
        val initial: ApplicationStatus get() = NOT_STARTED
        /**
         * Matches labels case-sensitively in declaration order, so "EXPIRED" gives EXPIRED while
         * "expired", null or any unknown label gives UNKNOWN.
         */
        fun fromLabel(label: String?): ApplicationStatus = values().let {
            for (each in it) {
                if (each.label == label) {
                    return each
                }

            }
            UNKNOWN
        }
    }
}
