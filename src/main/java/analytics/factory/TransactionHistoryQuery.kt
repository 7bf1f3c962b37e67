/*
 * Builds a query over the transaction core table that selects transactions whose valid-feed tag
 * equals 1, optionally narrowed by a caller-supplied filter, sorted newest first, and exposes the
 * result as a flow of transaction records. queryHistory delegates to the private builder, which
 * combines conditions through ConditionBuilder and finishes with QueryBuilder bound to the
 * injected repository.
 */
package analytics.factory

import app.db.TransactionColumn
import app.db.TransactionTable
import app.injection2.TransactionDaoHolder
import app.injection2.TransactionDataSource
import app.payments.TransactionRecord
import app.transaction.QueryRepository
import transaction.query.AttributePreparedStatement
import transaction.query.QueryBuilder.SortOrder
import app.transaction.query.ConditionBuilder
import transaction.query.LazyLogger
import transaction.query.QueryBuilder
import app.transaction.tags.TransactionTagKey
import query.operator.FilterOperator
import kotlinx.coroutines.flow.Flow

class TransactionHistoryQuery(private val transactionCoreDao: QueryRepository) : TransactionDaoHolder() {
    private fun buildHistoryQuery(filterQuery: String): TransactionDataSource {
        LazyLogger.log { " TransactionTableQuery : getTransactionDataForHistory  & Transaction Views Enabled for ${getUseCaseName()} -> true" }

        val conditionBuilder = ConditionBuilder
        val incomingFeedCondition = conditionBuilder.andAttributes(
            conditionBuilder.attributeCondition(
                key = TransactionTagKey.TAG_KEY_IS_VALID_FEED,
                conditionalOperator =
                    FilterOperator.SingleValueOperator.EqualsOperator(
                        value = 1,
                    ),
            ),
        )
        // An empty filter string adds nothing, so only the valid-feed condition applies; any
        // non-empty string is wrapped as a prepared statement and ANDed with that condition.
        val conditionCombinator =
            if (filterQuery.isNotEmpty()) {
                conditionBuilder.andAttributes(incomingFeedCondition, AttributePreparedStatement(filterQuery))
            } else {
                incomingFeedCondition
            }

        // Descending order on the creation timestamp puts the most recent transaction first in
        // each emitted list.
        return QueryBuilder()
            .from(TransactionTable.TRANSACTION_CORE)
            .whereTransactionIds(where = conditionCombinator)
            .orderBy(SortOrder.DESC to TransactionColumn.COLUMN_TIMESTAMP_CREATED)
            .toQuery(transactionCoreDao)
    }

    /**
     * Each call builds a new query.
     */
    fun queryHistory(filterQuery: String): Flow<List<TransactionRecord>> {
        return buildHistoryQuery(filterQuery).asFlow()
    }

    fun getUseCaseName(): String = "HISTORY_USE_CASE"
}
