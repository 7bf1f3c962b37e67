/*
 * Operators a filter can use, each carrying its string form.
 */
package app.filter

enum class FilterOperator(val value: String) {
    AND("AND"),
    EQUALS("EQUALS"),
    UNKNOWN("UNKNOWN")
    ;

    companion object {
        /**
         * Returns the operator whose value equals type exactly, so "and" or null gives UNKNOWN.
         */
        fun fromValue(type: String?): FilterOperator {
            FilterOperator.values().forEach { filter ->
                if (filter.value == type) {
                    return filter
                }
            }
            return FilterOperator.UNKNOWN
        }
    }
}
