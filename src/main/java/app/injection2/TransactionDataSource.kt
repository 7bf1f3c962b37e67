/*
 * Wraps a QueryRepository together with a query builder whose backFill flag picks the SQL. With
 * false it builds the query that asFlow observes. With true it builds the query for
 * loadTransactions, fetchTransactionsOnce and the init log. asFlow turns each emitted
 * ProcessedFeed list into a TransactionRecord list.
 */
package app.injection2

import android.os.Looper
import androidx.sqlite.db.SimpleSQLiteQuery
import app.db.ProcessedFeed
import app.payments.TransactionRecord
import app.transaction.QueryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import transaction.query.LazyLogger

class TransactionDataSource(
    private val transactionCoreDao: QueryRepository,
    val query: (backFill: Boolean) -> String
) {

    /**
     * Calls query(true) during construction, so the lambda must already work when the object is
     * built.
     */
    init {
        LazyLogger.log {
            "TransactionTableQuery  TransactionDataResolver Final Query -> ${this.query(true)}"
        }
    }

    fun asFlow(): Flow<List<TransactionRecord>> {
        val listFlow = transactionCoreDao.observeDistinct(SimpleSQLiteQuery(query(false)))
        return TransactionFlow(listFlow)
    }

    suspend fun loadTransactions() = transactionCoreDao.insert(SimpleSQLiteQuery(query(true)))

    suspend fun fetchTransactionsOnce() = transactionCoreDao.delete(SimpleSQLiteQuery(query(true)))

    private class TransactionFlow(private val upstream: Flow<List<ProcessedFeed>>) :
        Flow<List<TransactionRecord>> {
        override suspend fun collect(collector: FlowCollector<List<TransactionRecord>>) {
            // Each collect subscribes upstream again and routes every emitted list through the
            // mapping collector.
            this.upstream.collect(ListMapCollector(collector))
        }
    }

    private class ListMapCollector(private val collector: FlowCollector<List<TransactionRecord>>) :
        FlowCollector<List<ProcessedFeed>> {
        override suspend fun emit(value: List<ProcessedFeed>) {
            // Taken before mapping, so the logged time covers only the conversion.
            val capture = System.currentTimeMillis()
            // Gives one TransactionRecord per ProcessedFeed, in the same order; an empty list
            // stays empty.
            val transactionModels = value.map {
                val transactionModel = TransactionRecord()
                transactionModel.populate(it)
                transactionModel
            }
            // Prints false on any thread other than the main looper's.
            LazyLogger.log { "asFlow() on main thread -> ${Looper.getMainLooper() == Looper.myLooper()}" }
            LazyLogger.log { "asFlow() total Time -> ${System.currentTimeMillis() - capture}" }
            this.collector.emit(transactionModels)
        }

    }
}
