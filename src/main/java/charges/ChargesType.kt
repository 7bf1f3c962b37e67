package charges

/**
 * How an instrument's charges are given; type is the API's "chargesType" string.
 */
enum class ChargesType(val type: String) {
    FIXED_AMOUNT("FIXED_AMOUNT"),
    FIXED_PERCENTAGE("FIXED_PERCENTAGE");

    companion object {
        /**
         * Exact, case-sensitive match; an unknown type gives null.
         */
        fun fromType(type: String): ChargesType? = entries.firstOrNull { it.type == type }
    }
}
