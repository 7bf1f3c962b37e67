package app.callback

import analytics.factory.TransactionHistoryQuery
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.db.TransactionColumn
import app.db.TransactionTable
import app.network5.RestRequestBuilder
import app.payments.TransactionType
import com.google.gson.Gson
import com.valdano.database.AppDatabase
import com.valdano.veldevia.payments.SyncedTransactionStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import transaction.history.items.DepositHistoryItemDecorator
import transaction.history.items.OnboardingFeeItemDecorator
import transaction.history.items.TransactionItemDecorator
import transaction.history.items.WithdrawHistoryItemDecorator
import transaction.query.QueryBuilder

/**
 * Transaction history: a sync pages the money transactions from tstore into the app
 * database, one core row per transaction with its tags, and the history lists them as deposits.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionSyncJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()

    private var store: SyncedTransactionStore? = null

    @After
    fun stop() {
        store?.awaitSyncs()
        db.close()
        stopBackendChain()
    }

    @Test
    fun syncStoresEachPaymentOnce() {
        startSignedInBackendChain(context)
        val gson = Gson()
        val payments = (1..2).map {
            runBlocking {
                RestRequestBuilder(context).setSubUrl("apis/checkout/v1/checkout/init")
                    .setBody(mapOf("amount" to 50_000L)).build().executeRequest()
            }.body!!.substringAfter("\"globalTransactionId\":\"").substringBefore("\"")
        }
        // Building the store starts its first sync.
        val units = SyncedTransactionStore(context, db).also { this.store = it }.units

        val query = QueryBuilder().from(TransactionTable.TRANSACTION_CORE)
            .select(TransactionColumn.COLUMN_TRANSACTION_ID, TransactionColumn.COLUMN_TYPE, TransactionColumn.COLUMN_TRANSACTION_ID_TYPE)
            .toQuery(db.queryRepository())
        var rows = emptyList<String?>()
        repeat(200) {
            // Each payment's unit holds its credit and the UPI or bank payment behind it.
            rows = runBlocking { query.fetchTransactionsOnce() }
                .filter { it.sessionId == TransactionType.SPONSOR_CREDIT_TRANSACTION.value }.map { it.requestId }
            if (rows.size == payments.size) return@repeat
            Thread.sleep(25)
        }
        assertEquals(payments.toSet(), rows.toSet())
        // The updated-at tags are stored too: the next ascending sync starts after the newest.
        assertTrue(runBlocking { units.getNextTimestamp("ASC") } > 1)

        // The history lists them as deposits of the paid amount (its view model leaves out the payments behind them).
        val records = runBlocking { TransactionHistoryQuery(db.queryRepository()).queryHistory("").first() }
            .filter { it.type != TransactionType.SENT_PAYMENT }
        val decorator = TransactionItemDecorator(
            DepositHistoryItemDecorator(gson, context), WithdrawHistoryItemDecorator(gson, context), OnboardingFeeItemDecorator(gson, context)
        )
        val items = records.map { decorator.decorate(it, it.state) }
        assertEquals(payments.toSet(), items.map { it.transactionId }.toSet())
        assertEquals(listOf("+ ₹500", "+ ₹500"), items.map { it.amount })
        assertEquals(TransactionType.SPONSOR_CREDIT_TRANSACTION, items.first().type)
    }
}
