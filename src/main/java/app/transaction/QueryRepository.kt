/*
 * Defines the storage operations for processed feed data, run with raw SupportSQLiteQuery objects.
 * One-shot reads and writes are suspend functions, while queryFlow gives a stream of results.
 * observeDistinct wraps queryFlow so that repeated identical result lists are not emitted again.
 */
package app.transaction

import app.db.ProcessedFeed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.sqlite.db.SupportSQLiteQuery
import transaction.model.TransactionCoreEntity
import transaction.model.TransactionNumericAttribute
import transaction.model.TransactionTextAttribute

abstract class QueryRepository {
    abstract suspend fun clearAll(): Int

    abstract suspend fun insert(query: SupportSQLiteQuery): Long?

    abstract suspend fun update(transactions: List<TransactionCoreEntity>, textAttributes: List<TransactionTextAttribute>, numericAttributes: List<TransactionNumericAttribute>)

    abstract suspend fun delete(query: SupportSQLiteQuery): List<ProcessedFeed>

    abstract fun queryFlow(query: SupportSQLiteQuery): Flow<List<ProcessedFeed>>

    // Emits only when the list contents differ from the previous emission
    fun observeDistinct(query: SupportSQLiteQuery): Flow<List<ProcessedFeed>> {
        return queryFlow(query).distinctUntilChanged { old, new ->
            if (old.size != new.size) {
                return@distinctUntilChanged false
            }
            for (index in old.indices) {
                // Elements are compared pairwise by position with ProcessedFeed's equals, so a
                // reordering counts as a change.
                if (new[index] != old[index]) {
                    return@distinctUntilChanged false
                }
            }
            // Same size and every element equal means a duplicate: [a, b] followed by [a, b] is
            // dropped, [a, b] then [a, c] is emitted.
            true
        }
    }
}
