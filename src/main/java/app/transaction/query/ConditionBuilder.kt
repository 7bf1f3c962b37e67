/*
 * Builds SQL fragments that filter transactions by FilterOperator conditions. Attribute conditions
 * become subqueries that select transaction_id_type from a numeric or text attribute table, and
 * column conditions become bare "column operator value" fragments. Both kinds take their operator
 * text from operatorToSql and their values from toSqlLiteral. The and-helpers join several
 * fragments with AND, and they add parentheses only for column groups of more than one.
 */
package app.transaction.query

import app.db.Column
import app.transaction.tags.TransactionTagKey
import query.operator.FilterOperator
import query.operator.FilterOperator.ArrayOperator
import query.operator.FilterOperator.NullOperator
import query.operator.FilterOperator.RangeOperator
import query.operator.FilterOperator.SingleValueOperator
import transaction.query.AttributePreparedStatement
import transaction.query.AttributeRawValues
import transaction.query.ColumnCondition
import transaction.query.LogicalOperator

object ConditionBuilder {

    fun attributeCondition(
        key: TransactionTagKey,
        conditionalOperator: FilterOperator<*>
    ): AttributePreparedStatement {
        // Statements combined by andAttributes pass null here, so only single-attribute statements
        // carry AttributeRawValues.
        return AttributePreparedStatement(buildAttributeSql(key, conditionalOperator), AttributeRawValues(key,conditionalOperator))
    }

    fun columnCondition(
        key: Column,
        conditionalOperator: FilterOperator<*>
    ): ColumnCondition {
        return ColumnCondition(buildColumnSql(key, conditionalOperator))
    }

    fun andAttributes(vararg expressions: AttributePreparedStatement): AttributePreparedStatement {
        if (expressions.isEmpty()) {
            throw IllegalArgumentException("Insufficient Condition Passed for AND operator on Attributes")
        }
        // Joins with LogicalOperator.AND.separator rather than .sql and adds no parentheses.
        return AttributePreparedStatement(expressions.joinToString(LogicalOperator.AND.separator) { it.statement }, null)
    }

    fun andColumns(vararg expressions: ColumnCondition): ColumnCondition {
        if (expressions.isEmpty()) {
            throw IllegalArgumentException("Insufficient Condition Passed for AND operator on Columns")
        }

        // For example, "a = 1" and "b = 2" become " ( " + "a = 1" + AND.sql + "b = 2" + " ) ",
        // while a single condition is only padded with spaces.
        val columnCondition = ColumnCondition(expressions.joinToString(
            prefix = openParen(expressions.size),
            postfix = closeParen(expressions.size),
            separator = LogicalOperator.AND.sql
        ) { it.statement })
        return columnCondition
    }

    /**
     * Must agree with closeParen on size so that the parentheses stay balanced.
     */
    private fun openParen(size: Int): String {
        return if (size > 1) {
            " ( "
        } else {
            " "
        }
    }

    private fun closeParen(size: Int): String {
        return if (size > 1) {
            " ) "
        } else {
            " "
        }
    }


    private fun buildAttributeSql(
        column: TransactionTagKey,
        conditionalOperator: FilterOperator<*>
    ): String {
        // Numeric keys read from transaction_numeric_attribute, and all other keys from
        // transaction_text_attribute.
        val tableName = tableName(column.isNumeric())
        return buildString {
            append("SELECT transaction_id_type FROM $tableName WHERE ")
            // Filters rows by key, then applies the operator to attribute_value in the same row.
            append(" attribute_key = \"${column.value}\" ${LogicalOperator.AND.sql} attribute_value ${operatorToSql(conditionalOperator)} ")
        }
    }

    private fun buildColumnSql(column: Column, conditionalOperator: FilterOperator<*>): String {
        return buildString {
            append(" ${column.name} ${operatorToSql(conditionalOperator)} ")
        }
    }

    /**
     * The when has no else branch, so every operator kind must be handled here. A null from
     * getValue or getValue2 is interpolated as the text null. A range 1..5 renders as the operator
     * name, 1, AND.sql and 5.
     */
    private fun operatorToSql(operator: FilterOperator<*>): String {
        return when (operator) {
            is SingleValueOperator -> {
                "${operator.operatorName} ${operator.getValue()?.let { toSqlLiteral(it) }}"
            }

            is NullOperator -> {
                "${operator.operatorName} "
            }

            is RangeOperator ->{
                "${operator.operatorName} ${operator.getValue()?.let { toSqlLiteral(it) }} ${LogicalOperator.AND.sql} ${operator.getValue2()?.let { toSqlLiteral(it) }}"
            }

            is ArrayOperator -> {
                // An empty IN list is rejected before any SQL is built.
                if(operator.getValue().isNotEmpty().not()){
                    throw IllegalArgumentException("IN / NOT IN operator needs minimum 1 value")
                }
                "${operator.operatorName} ${joinInValues(operator.getValue() as Array<out Any>)}"
            }
        }
    }

    private fun tableName(isNumeric: Boolean) =
        if (isNumeric) "transaction_numeric_attribute" else "transaction_text_attribute"

    // Embedded double quotes are doubled so a value cannot end the quoted SQL literal
    private fun toSqlLiteral(value: Any): String =
        if (value is Number) value.toLong().toString() else "\"${((value as? TransactionTagKey)?.value ?: value).toString().replace("\"", "\"\"")}\""

    /**
     * Each element passes through toSqlLiteral, so numbers become whole Longs (2.9 becomes 2) and
     * other values become double-quoted text; [1, "a"] gives (1, "a").
     */
    private fun joinInValues(values: Array<out Any>): String =
        values.joinToString(prefix = "(", postfix = ")") { toSqlLiteral(it) }
}
