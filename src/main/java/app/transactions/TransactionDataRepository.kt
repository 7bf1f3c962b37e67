/*
 * Wraps the transaction query repository for local storage: it deletes all rows, works out the
 * next sync timestamp from the stored updated tag, and writes batches. getNextTimestamp builds an
 * aggregate query over numeric attributes. The batch save turns null lists into empty ones and
 * returns false on failure instead of throwing.
 */
package app.transactions

import android.content.Context
import app.db.TransactionTable
import app.transaction.QueryRepository
import transaction.model.TransactionCoreEntity
import transaction.model.TransactionNumericAttribute
import transaction.model.TransactionTextAttribute
import app.transaction.query.ConditionBuilder
import app.transaction.tags.TransactionTagColumn
import app.transaction.tags.TransactionTagKey
import query.operator.FilterOperator
import transaction.query.AggregateOperator
import transaction.query.LazyLogger
import transaction.query.QueryBuilder
import ui.base.BaseContextComponent

class TransactionDataRepository(context: Context, private val transactionDao: QueryRepository) : BaseContextComponent(context) {

    suspend fun clearTransactions() {
        LazyLogger.log { "Delete All Transaction on user swap" }
        transactionDao.clearAll()
    }

    suspend fun getNextTimestamp(sortOrder: String?): Long {
        // Only the exact string "ASC" picks MAX; null or any other value counts as descending and
        // picks MIN.
        val aggregateOperator =
            if (sortOrder == "ASC") AggregateOperator.MAX else AggregateOperator.MIN

        var query = QueryBuilder().from(TransactionTable.TRANSACTION_NUMERIC_ATTRIBUTE)
            .aggregate(aggregateOperator, TransactionTagColumn.COLUMN_ATTRIBUTE_VALUE)
        val condition = ConditionBuilder.andColumns(
            ConditionBuilder.columnCondition(
                TransactionTagColumn.COLUMN_ATTRIBUTE_KEY,
                FilterOperator.SingleValueOperator.EqualsOperator(TransactionTagKey.TAG_KEY_UPDATED.value)
            )
        )

        // An empty result yields 0, which skips the adjustment below and is returned as-is.
        var timestamp = query.where(condition).toQuery(transactionDao).loadTransactions() ?: 0L

        // The bound is moved one step past the stored value. For example, ASC with a max of 1000
        // returns 1001, and descending with a min of 1000 returns 999.
        if (timestamp != 0L) {
            if (sortOrder == "ASC") {
                timestamp = timestamp.plus(1)
            } else {
                timestamp = timestamp.minus(1)
            }
        }
        return timestamp
    }

    suspend fun saveEntitiesForBatch(insertList: List<TransactionCoreEntity>?, updateList: List<TransactionTextAttribute>?, deleteList: List<TransactionNumericAttribute>?): Boolean {
        try {
            transactionDao.update(insertList.orEmpty(), updateList.orEmpty(), deleteList.orEmpty())
        } catch (exception: Exception) {
            LazyLogger.log { "TransactionTableQuery :saveEntitiesForBatch() -> Exception " + exception.message }
            // Any exception is logged and swallowed, so callers only see false.
            return false
        }

        return true
    }

}
