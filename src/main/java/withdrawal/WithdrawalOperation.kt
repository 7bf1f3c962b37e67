package withdrawal

/**
 * What a withdrawal request does to the user's pending withdrawal. value is the string the API
 * sends in "withdrawalOperation" and "allowedOperations".
 */
enum class WithdrawalOperation(val value: String) {
    CREATE("CREATE"),
    MODIFY("MODIFY"),
    CANCEL("CANCEL");

    companion object {
        /**
         * Exact, case-sensitive match; a value the app does not know throws IllegalArgumentException.
         */
        fun fromValue(value: String): WithdrawalOperation =
            entries.firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Unknown withdrawal operation: $value")

        fun fromType(type: String): WithdrawalOperation = fromValue(type)
    }
}
