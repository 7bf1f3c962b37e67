/*
 * Defines authentication factors keyed by label, with a lookup that turns any label string into a
 * factor.
 */
package app.auth

enum class AuthFactor(
    val label: String
) {
    FIRST_FACTOR(label = "FIRST_FACTOR"),

    SECOND_FACTOR(label = "SECOND_FACTOR"),

    /** ---> if value not found*/
    UNKNOWN(label = "UNKNOWN");

    companion object {
        /**
         * Matching is exact and case-sensitive; a null or unmatched label returns UNKNOWN.
         */
        fun fromLabel(label: String?): AuthFactor {
            for (type in values()) {
                if (type.label == label) {
                    return type
                }
            }
            return UNKNOWN
        }
    }
}
