package transaction.query

/**
 * A subquery selecting the transaction_id_type of the transactions whose tags match; [rawValues]
 * is set only for a single condition.
 */
class AttributePreparedStatement(val statement: String, val rawValues: AttributeRawValues? = null)
