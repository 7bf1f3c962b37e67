package app.rule

/**
 * Comparison operators.
 */
enum class ComparisonOperator {
    /** Greater than or equal to. */
    GREATER_THAN_EQUAL,
    /** Greater than. */
    GREATER_THAN,
    /** Less than. */
    LESS_THAN,
    /** Less than or equal to. */
    LESS_THAN_EQUAL,
    /** Equality comparison. */
    EQUALS,
    /** Inequality comparison. */
    NOT_EQUALS
}
