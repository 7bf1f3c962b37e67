package app.orderform

enum class ValidityType(val value: String) : SelectableOption {
    Day("DAY"),
    IOC("IOC");

    companion object {
        /**
         * Null or unmatched input gives Day, as String.toValidity does.
         */
        fun from(s: String?): ValidityType = values().firstOrNull { it.value == s } ?: Day
    }
}
