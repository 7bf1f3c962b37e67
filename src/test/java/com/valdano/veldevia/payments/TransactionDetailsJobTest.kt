package com.valdano.veldevia.payments

import analytics.AnalyticsManager
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.db.ProcessedFeed
import app.network5.RestRequestBuilder
import app.payments.TransactionRecord
import app.payments.TransactionState
import app.resources3.R
import com.valdano.database.AppDatabase
import com.valdano.veldevia.payments.transaction.details.viewmodel.DepositTransactionDetailsViewModel
import com.valdano.veldevia.payments.transaction.details.viewmodel.OnboardingFeeTransactionDetailsViewModel
import funds.analytics2.FundsAnalytics
import kotlinx.coroutines.runBlocking
import network.adapters.GsonProvider
import network.startSignedInBackendChain
import network.stopBackendChain
import androidx.lifecycle.ViewModelStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.ResourceProvider
import java.net.URL

/**
 * Transaction details: a paid deposit reaches the app's transaction store through the
 * sync, and its details page, polling the store by the payment's id, shows it completed.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionDetailsJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()

    private var store: SyncedTransactionStore? = null
    /** The page's view model, cleared before the database closes, as its screen's store would clear it. */
    private val models = ViewModelStore()

    @After
    fun stop() {
        models.clear()
        store?.awaitSyncs()
        db.close()
        stopBackendChain()
    }

    @Test
    fun paidDepositShowsCompleted() {
        startSignedInBackendChain(context)
        val gson = GsonProvider.getGson()
        val init = runBlocking {
            RestRequestBuilder(context).setSubUrl("apis/checkout/v1/checkout/init")
                .setBody(mapOf("amount" to 50_000L, "instrumentMode" to "NET_BANKING")).build().executeRequest()
        }.body!!
        val transactionId = init.substringAfter("\"globalTransactionId\":\"").substringBefore("\"")
        // The payer completes the payment on the bank page.
        URL(init.substringAfter("\"redirectionUrl\":\"").substringBefore("\"") + "/SUCCESS").readText()

        val store = SyncedTransactionStore(context, db).also { this.store = it }
        val model = DepositTransactionDetailsViewModel(gson, store.poller(), FundsAnalytics(AnalyticsManager()), store.settings)
            .also { it.resourceProvider = ResourceProvider(context); models.put("details", it) }
        model.init(transactionId)

        awaitOnMain({ model.statusFlow.value }) { it == TransactionState.COMPLETED }
        assertEquals(TransactionState.COMPLETED, model.statusFlow.value)
        assertEquals(context.getString(R.string.l_text_transaction_completed), model.messageFlow.value)
        assertEquals(transactionId, model.transactionIdFlow.value)
        model.stopPolling()
    }

    @Test
    fun onboardingFeeStatusIsLoggedAsShown() {
        startSignedInBackendChain(context)
        val events = mutableListOf<String>()
        val analytics = FundsAnalytics(object : AnalyticsManager() {
            override fun logEvent(screen: String, eventName: String, customAttributes: Map<String, Any?>?, eventId: Long?) {
                events += eventName
            }
        })
        val store = SyncedTransactionStore(context, db).also { this.store = it }
        val model = OnboardingFeeTransactionDetailsViewModel(GsonProvider.getGson(), store.poller(), store.settings, analytics)
            .also { it.resourceProvider = ResourceProvider(context); models.put("fee", it) }
        val record = TransactionRecord().apply {
            populate(ProcessedFeed().apply {
                requestId = "T1"; sessionId = "ONBOARDING_PLAN_TRANSACTION"; feedSource = "PENDING"
                payload = """{"amount":50000,"globalTransactionId":"G1","paymentTransactionId":"P1","planId":"PLAN1","transactionId":"T1"}"""
            })
        }
        runBlocking { model.handleTransaction(record) }
        assertEquals(listOf("KYC_FEE_PAYMENT_STATUS_SHOWN"), events)
        model.stopPolling()
    }
}
