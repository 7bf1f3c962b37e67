package com.valdano.veldevia.payments

import analytics.AnalyticsManager
import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.callback.TransactionSyncCoordinator
import app.config4.TransactionSettings
import app.factory2.TransactionHandlerFactory
import app.network5.RestRequestBuilder
import app.payments.TransactionState
import app.resources3.R
import app.session2.SessionStore
import app.transaction.timeout.TransactionTimeoutManager
import app.transactions.TransactionDataRepository
import app.transactions.UnitsNetworkRepository
import app.transactions.UnitsSyncRepository
import app.tvm.confirmation.TvmConfirmation
import com.google.gson.Gson
import com.valdano.database.AppDatabase
import com.valdano.veldevia.payments.transaction.details.viewmodel.DepositTransactionDetailsViewModel
import com.valdano.veldevia.transactioncore.sync.AscTransactionSyncManager
import com.valdano.veldevia.transactioncore.sync.DescTransactionSync
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import funds.analytics2.FundsAnalytics
import kotlinx.coroutines.runBlocking
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.ResourceProvider
import syncinjection.SyncMembersInjector
import transaction.sync.TransactionSyncer
import java.net.URL

/**
 * Transaction details (job 83): a paid deposit reaches the app's transaction store through the
 * sync, and its details page, polling the store by the payment's id, shows it completed.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionDetailsJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()

    @After
    fun stop() {
        db.close()
        stopBackendChain()
    }

    @Test
    fun paidDepositShowsCompleted() {
        startSignedInBackendChain(context)
        val gson = Gson()
        val init = runBlocking {
            RestRequestBuilder(context).setSubUrl("apis/checkout/v1/checkout/init")
                .setBody(mapOf("amount" to 50_000L)).build().executeRequest()
        }.body!!
        val transactionId = init.substringAfter("\"globalTransactionId\":\"").substringBefore("\"")
        // The payer completes the payment on the bank page.
        URL(init.substringAfter("\"redirectionUrl\":\"").substringBefore("\"") + "/SUCCESS").readText()

        val settings = TransactionSettings(gson, context)
        val units = UnitsSyncRepository(context, settings, TransactionDataRepository(context, db.queryRepository()), UnitsNetworkRepository(context))
        val desc = DescTransactionSync(context, settings)
        val asc = AscTransactionSyncManager(context, settings, desc)
        listOf(desc, asc).forEach {
            SyncMembersInjector.injectGson(it, gson)
            SyncMembersInjector.injectSession(it, SessionStore(context, EncryptionFacade(AesGcmEncryption())))
            SyncMembersInjector.injectUnitsSync(it, units)
            SyncMembersInjector.injectConfig(it, TransactionSyncer(db.queryRepository(), TransactionHandlerFactory(gson), units))
        }
        val coordinator = TransactionSyncCoordinator(settings, units, desc, asc)
        coordinator.onEnabledChanged(true, false)

        val store = TvmConfirmation().apply { transactionDao = db.queryRepository(); database = settings }
        val model = DepositTransactionDetailsViewModel(gson, TransactionTimeoutManager(settings, coordinator, store), FundsAnalytics(AnalyticsManager()), settings)
            .also { it.resourceProvider = ResourceProvider(context) }
        model.init(transactionId)

        var tries = 0
        while (model.statusFlow.value != TransactionState.COMPLETED && tries++ < 400) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertEquals(TransactionState.COMPLETED, model.statusFlow.value)
        assertEquals(context.getString(R.string.l_text_transaction_completed), model.messageFlow.value)
        assertEquals(transactionId, model.transactionIdFlow.value)
        model.stopPolling()
    }
}
