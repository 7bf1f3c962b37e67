/*
 * Maps a stored state string to its constant by exact, case-sensitive match on value, and returns
 * UNKNOWN for any other string.
 */
package app.payments

enum class TransactionState(val value: String) {
    PENDING("PENDING"),
    COMPLETED("COMPLETED"),
    ERRORED("ERRORED"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromState(state: String): TransactionState {
            return values().find { it.value == state } ?: UNKNOWN
        }
    }
}
