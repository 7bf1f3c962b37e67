/*
 * Describes SQL-style filter operators as a sealed hierarchy. Each operator carries its operator
 * text plus, depending on its group, one value, two range bounds, an array of values or no
 * operand. Gson serializes the text under operatorName and the operands under the annotated keys.
 * The operand-carrying groups override equality and hashing so that operators with the same text
 * and equal operands compare equal. The operand-free group falls back to comparing the text alone.
 */
package query.operator

import com.google.gson.annotations.SerializedName

sealed class FilterOperator<T>(
    @SerializedName("operatorName") val operatorName: String,
) {
    /**
     * One-operand operators. Equality needs the same operator text and values equal by their own
     * equals, and hashCode combines the same two parts so equal operators hash alike.
     */
    sealed class SingleValueOperator<T>(
        operatorName: String,
        @SerializedName("value") private val value: T,
    ) : FilterOperator<T>(operatorName) {

        fun getValue(): T = value

        override fun equals(other: Any?): Boolean =
            other is SingleValueOperator<*> && other.operatorName == operatorName && other.value == value

        override fun hashCode(): Int = operatorName.hashCode() * 31 + value.hashCode()

        class EqualsOperator<T>(value: T) : SingleValueOperator<T>(operatorName = "=", value = value)

        class LikeOperator<T>(value: T) : SingleValueOperator<T>(operatorName = "LIKE", value = value)

        class GlobOperator<T>(value: T) : SingleValueOperator<T>(operatorName = "GLOB", value = value)

        class NotEqualsOperator<T>(value: T) : SingleValueOperator<T>(operatorName = "!=", value = value)

        class LessOperator<T>(value: T) : SingleValueOperator<T>(operatorName = "<", value = value)

        class LessOrEqualOperator<T>(value: T) : SingleValueOperator<T>(operatorName = "<=", value = value)

        class NotLessOperator<T>(value: T) : SingleValueOperator<T>(operatorName = "!<", value = value)

        class GreaterOperator<T>(value: T) : SingleValueOperator<T>(operatorName = ">", value = value)

        class GreaterOrEqualOperator<T>(value: T) : SingleValueOperator<T>(operatorName = ">=", value = value)

        class NotGreaterOperator<T>(value: T) : SingleValueOperator<T>(operatorName = "!>", value = value)

        class IsOperator<T>(value: T) : SingleValueOperator<T>(operatorName = "IS", value = value)

        class IsNotOperator<T>(value: T) : SingleValueOperator<T>(operatorName = "IS NOT", value = value)
    }

    /**
     * Two-operand operators whose bounds are compared in order, so BETWEEN(1, 5) and BETWEEN(5, 1)
     * are not equal.
     */
    sealed class RangeOperator<T>(
        operatorName: String,
        @SerializedName("value1") private val value1: T,
        @SerializedName("value2") private val value2: T,
    ) : FilterOperator<T>(operatorName = operatorName) {

        /**
         * Returns the first bound, using the same accessor name the single-value group uses for
         * its operand.
         */
        fun getValue(): T = value1

        fun getValue2(): T = value2

        override fun equals(other: Any?): Boolean =
            other is RangeOperator<*> && other.operatorName == operatorName && other.value1 == value1 && other.value2 == value2

        override fun hashCode(): Int = ((operatorName.hashCode() * 31) + value1.hashCode()) * 31 + value2.hashCode()

        class BetweenOperator<T>(
            value1: T,
            value2: T,
        ) : RangeOperator<T>(
            operatorName = "BETWEEN",
            value1 = value1,
            value2 = value2,
        )

        class NotBetweenOperator<T>(
            value1: T,
            value2: T,
        ) : RangeOperator<T>(
            operatorName = "NOT BETWEEN",
            value1 = value1,
            value2 = value2,
        )
    }

    /**
     * Multi-value operators. Equality compares the sizes and then the elements position by
     * position, so two IN operators built from separate arrays [1, 2] and [1, 2] are equal, while
     * [2, 1] is not.
     */
    sealed class ArrayOperator<T>(
        operatorName: String,
        @SerializedName("values") private val values: Array<T>,
    ) : FilterOperator<T>(operatorName = operatorName) {

        fun getValue(): Array<T> = values

        override fun equals(other: Any?): Boolean =
            other is ArrayOperator<*> && other.operatorName == operatorName && other.values.size == values.size &&
                values.withIndex().all { (i, element) -> other.values[i] == element }

        /**
         * super.hashCode() is the base hash of the operator text, and contentHashCode hashes the
         * elements rather than the array reference, which keeps hashing consistent with the
         * element-wise equals.
         */
        override fun hashCode(): Int = super.hashCode() * 31 + values.contentHashCode()

        class InOperator<T>(values: Array<T>) : ArrayOperator<T>(operatorName = "IN", values = values)

        class NotInOperator<T>(values: Array<T>) : ArrayOperator<T>(operatorName = "NOT IN", values = values)
    }

    sealed class NullOperator<T>(
        operatorName: String,
    ) : FilterOperator<T>(operatorName = operatorName) {

        /**
         * Typed to String and compared by operator text alone, so any two IsNullOperator instances
         * are equal.
         */
        class IsNullOperator : NullOperator<String>(operatorName = "IS NULL")

        class IsNotNullOperator : NullOperator<String>(operatorName = "IS NOT NULL")
    }

    override fun equals(other: Any?): Boolean =
        other is FilterOperator<*> && other.operatorName == operatorName

    override fun hashCode(): Int = operatorName.hashCode()

    companion object
}
