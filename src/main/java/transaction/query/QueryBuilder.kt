package transaction.query

import app.db.Column
import app.db.TransactionTable
import app.injection2.TransactionDataSource
import app.transaction.QueryRepository

/**
 * Builds one SELECT over a transaction store table: its columns or an aggregate, a WHERE made of
 * column conditions and/or a set of transaction ids (attribute subqueries), an ORDER BY and a
 * LIMIT. [toQuery] hands the text to a [TransactionDataSource] that runs it on the DAO.
 */
class QueryBuilder {
    private var table: TransactionTable = TransactionTable.TRANSACTION_CORE
    private var columns: List<Column> = emptyList()
    private var aggregate: Pair<AggregateOperator, Column>? = null
    private var where: ColumnCondition? = null
    private var transactionIds: AttributePreparedStatement? = null
    private var orderBy: List<Pair<SortOrder, Column>> = emptyList()
    private var limit: Int? = null

    fun from(table: TransactionTable) = apply { this.table = table }

    fun select(vararg columns: Column) = apply { this.columns = columns.toList() }

    fun aggregate(operator: AggregateOperator, column: Column) = apply { aggregate = operator to column }

    fun where(condition: ColumnCondition) = apply { where = condition }

    fun whereTransactionIds(where: AttributePreparedStatement) = apply { transactionIds = where }

    fun orderBy(vararg order: Pair<SortOrder, Column>) = apply { orderBy = order.toList() }

    fun limit(count: Int) = apply { limit = count }

    fun limitOffset(count: Int) = limit(count)

    fun build(): String = buildString {
        val projection = aggregate?.let { (operator, column) -> "${operator.sql}(${column.name})" }
            ?: columns.takeIf { it.isNotEmpty() }?.joinToString(", ") { it.name }
            ?: "*"
        append("SELECT $projection FROM ${table.tableName}")
        val conditions = listOfNotNull(
            where?.statement,
            transactionIds?.let { " transaction_id_type IN (${it.statement}) " },
        )
        if (conditions.isNotEmpty()) {
            append(" WHERE ")
            append(conditions.joinToString(LogicalOperator.AND.sql))
        }
        if (orderBy.isNotEmpty()) {
            append(" ORDER BY ")
            append(orderBy.joinToString(", ") { (order, column) -> "${column.name} ${order.name}" })
        }
        limit?.let { append(" LIMIT $it") }
    }

    /** The same text serves the one-shot reads and the observed flow. */
    fun toQuery(dao: QueryRepository): TransactionDataSource {
        val sql = build()
        return TransactionDataSource(dao) { sql }
    }

    enum class SortOrder { ASC, DESC }
}
