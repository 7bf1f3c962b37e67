package condition

import app.rule.ComparisonOperator

/**
 * Compares [actual] with [expected] by the rule's operator name; null when the name is unknown.
 */
internal fun compareBy(operator: String, actual: Long, expected: Long): Boolean? =
    when (ComparisonOperator.values().firstOrNull { it.name == operator }) {
        ComparisonOperator.GREATER_THAN_EQUAL -> actual >= expected
        ComparisonOperator.GREATER_THAN -> actual > expected
        ComparisonOperator.LESS_THAN -> actual < expected
        ComparisonOperator.LESS_THAN_EQUAL -> actual <= expected
        ComparisonOperator.EQUALS -> actual == expected
        ComparisonOperator.NOT_EQUALS -> actual != expected
        null -> null
    }
