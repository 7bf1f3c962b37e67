package com.valdano.veldevia.payments

import analytics.AnalyticsManager
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.banking.TradingSegment
import app.killswitch.ui.model.OrderListUiState
import app.payments.TransactionState
import calendar.cache.FundsCalendarCache
import network.adapters.GsonProvider
import com.valdano.database.AppDatabase
import com.valdano.veldevia.payments.brisatec.repository.WithdrawRepository
import com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyDetailsViewModel
import com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyViewModel
import com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawalOutcome
import com.valdano.veldevia.payments.config.PaymentConfig
import com.valdano.veldevia.payments.transaction.details.viewmodel.WithdrawTransactionDetailsViewModel
import funds.analytics2.FundsAnalytics
import kotlinx.coroutines.runBlocking
import mapping.CalendarMapper
import network.startSignedInBackendChain
import network.stopBackendChain
import androidx.lifecycle.ViewModelStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.ResourceProvider
import ui.testing.composeRuleChain
import ui.withdrawdetails.WithdrawTransactionDetailsPage
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import brisatec.ui.WithdrawAmountBottomSheet
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import app.resources3.R
import withdrawal.WithdrawalOperation

/**
 * Withdraw money: the page loads the withdrawable amount; Withdraw opens the amount
 * sheet on it (a valid amount), whose Withdraw places the request for the amount typed; the next
 * Withdraw shows that pending request. Its details page
 * (DebitRoute's screen, fed by the transaction store) offers Cancel: confirming it shows the
 * request errored and frees the amount again.
 */
@RunWith(RobolectricTestRunner::class)
class WithdrawJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val rules = composeRuleChain()

    @get:Rule
    val chain: RuleChain = rules.second

    private var store: SyncedTransactionStore? = null
    /** The pages' view models, cleared before the database closes, as their screens' store would clear them. */
    private val models = ViewModelStore()

    @After
    fun stop() {
        models.clear()
        store?.awaitSyncs()
        db.close()
        stopBackendChain()
    }

    @Test
    fun withdrawThenCancelFromItsDetails() {
        startSignedInBackendChain(context)
        val gson = GsonProvider.getGson()
        val config = PaymentConfig(context, gson)
        val repository = WithdrawRepository(context)
        val page = WithdrawMoneyDetailsViewModel(config, FundsAnalytics(AnalyticsManager()), FundsCalendarCache(db.calendarDao(), CalendarMapper(gson)), repository)
            .also { it.resourceProvider = ResourceProvider(context); models.put("page", it) }
        page.loadSegmentDefault(TradingSegment.EQUITY_AND_DERIVATIVES)
        awaitOnMain({ page.viewStateFlow.value }) { it is OrderListUiState.SuccessState }
        val available = page.amountFlow.value
        assertTrue(available > 10_000)

        page.onWithdrawClicked()
        val create = page.popupStateFlow.value as WithdrawalOutcome.OperationOutcome
        assertEquals(WithdrawalOperation.CREATE, create.withdrawalOperationData.operation)

        val sheet = WithdrawMoneyViewModel(config, FundsAnalytics(AnalyticsManager()), repository)
            .also { it.resourceProvider = ResourceProvider(context); models.put("sheet", it) }
        // The page's amount sheet opens on the full amount, which is valid: its field is not in error.
        var screen: @Composable () -> Unit by mutableStateOf({
            WithdrawAmountBottomSheet(page.selectedSettlementFlow.value!!, available, page.brokingSegment, create.withdrawalOperationData, sheet, {}, {}, {})
        })
        rules.first.setContent { screen() }
        awaitOnMain({ sheet.amount.value }) { it == available }
        rules.first.onNode(hasSetTextAction()).assert(SemanticsMatcher.keyNotDefined(SemanticsProperties.Error))
        rules.first.onNode(hasSetTextAction()).performTextReplacement("1200")
        // The request is placed on the main looper: idle it (a runBlocking collector here deadlocks).
        rules.first.onNodeWithText(context.getString(R.string.create_withdrawal), ignoreCase = true).performClick()
        awaitOnMain({ runBlocking { repository.fetchPendingWithdrawRequest(page.brokingSegment) }.data?.withdrawalRequestList.orEmpty() }) { it.isNotEmpty() }

        page.onNavigatedToDebit()
        awaitOnMain({ page.amountFlow.value }) { it == available - 1_200_00 }
        page.onWithdrawClicked()
        val existing = page.popupStateFlow.value as WithdrawalOutcome.RequestOutcome
        assertEquals(1_200_00L, existing.withdrawalRequestDetail.amount)

        // The details page (TransactionsRoute.DebitRoute) reads the request from the synced store.
        val store = SyncedTransactionStore(context, db).also { this.store = it }
        val details = WithdrawTransactionDetailsViewModel(context, gson, store.settings, store.poller(), repository, FundsAnalytics(AnalyticsManager()))
            .also { it.resourceProvider = ResourceProvider(context); models.put("details", it) }
        // The page (its route's screen) starts polling the store for the request and offers Cancel.
        screen = { WithdrawTransactionDetailsPage(rememberNavController(), existing.referenceId!!, details) }
        rules.first.waitForIdle()
        assertEquals(TransactionState.PENDING, awaitOnMain({ details.statusFlow.value }) { it == TransactionState.PENDING })
        assertEquals(listOf(WithdrawalOperation.MODIFY, WithdrawalOperation.CANCEL), details.allowedOperations.value)

        rules.first.onNodeWithText(context.getString(R.string.cancel_label), ignoreCase = true).performClick()
        rules.first.onNodeWithText(context.getString(R.string.cancel_dialog_positive_text), ignoreCase = true).performClick()
        // The poll re-syncs the store, which takes in the cancelled (errored) unit.
        assertEquals(TransactionState.ERRORED, awaitOnMain({ details.statusFlow.value }) { it == TransactionState.ERRORED })
        details.stopPolling()
        page.onNavigatedToDebit()
        assertEquals(available, awaitOnMain({ page.amountFlow.value }) { it == available })
    }
}
