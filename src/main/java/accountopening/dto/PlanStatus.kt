/*
 * Plan statuses keyed by string code, with UNKNOWN as the fallback.
 */
package accountopening.dto

enum class PlanStatus(val code: String) {
    PENDING("PENDING"),
    IN_PROGRESS("IN_PROGRESS"),
    COMPLETED("COMPLETED"),
    FAILED("FAILED"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Exact, case-sensitive match on code; "done" or null returns UNKNOWN.
         */
        fun fromCode(statusCode: String?): PlanStatus =
                PlanStatus.values().firstOrNull {
                    statusCode == it.code
                } ?: UNKNOWN
    }
}
