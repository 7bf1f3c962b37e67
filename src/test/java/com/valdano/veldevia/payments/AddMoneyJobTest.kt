package com.valdano.veldevia.payments

import android.app.Application
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import app.amount.DecimalInputTransformation
import app.banking.TradingSegment
import app.intent.ViewIntentHandler
import app.payment.InstrumentRouter
import app.payment.UseCase
import app.payment4.PhonePeIntentFactory
import app.payment4.PhonePeIntentHandler
import app.upi.broking.BrokingConfigMapper
import app.upi.broking.PaymentInstrumentResolver
import app.upi.broking.UpiAppLoader
import network.adapters.GsonProvider
import com.valdano.veldevia.payments.config.PaymentConfig
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.AddMoneyViewModel
import com.valdano.veldevia.payments.fundsin.repository.impl.FundsRepository
import com.valdano.veldevia.payments.fundsin.repository.impl.PaymentsRepository
import com.valdano.veldevia.payments.sdk.client.netbanking.NetBankingPayment
import com.valdano.veldevia.payments.sdk.client.netbanking.PaymentWebViewModel
import funds.BalanceType
import funds.analytics.AddMoneyAnalytics
import funds.analytics2.FundsAnalytics
import kotlinx.coroutines.runBlocking
import network.startSignedInBackendChain
import network.stopBackendChain
import androidx.lifecycle.ViewModelStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.instrument.BankAccountInstrument
import payment.instrument.UpiAppInstrument
import payment2.PaymentFlowRouter
import resources.ResourceProvider
import uistate.DiscoveryState
import java.net.URL
import java.util.Locale
import javax.inject.Provider

/**
 * Add money: the checkout options come from the backend, less the UPI apps that the
 * device has not installed (here: all); paying by net banking starts checkout init, the bank page completes the payment and
 * the available funds grow by the amount.
 */
@RunWith(RobolectricTestRunner::class)
class AddMoneyJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val gson = GsonProvider.getGson()
    /** The pages' view models, cleared when the test ends, as their screens' store would clear them. */
    private val models = ViewModelStore()

    @After
    fun stop() {
        models.clear()
        stopBackendChain()
    }

    @Test
    fun netBankingPaymentAddsFunds() {
        startSignedInBackendChain(context)
        val config = PaymentConfig(context, gson)
        val repository = PaymentsRepository(context, FundsRepository(context))
        val none = Provider<UseCase> { error("not asked for") }
        val router = PaymentFlowRouter(
            PhonePeIntentHandler(context, PhonePeIntentFactory(context, gson), app.device3.AndroidDeviceInfo(context)),
            usecase.handler.UseCaseHandler(context, InstrumentRouter(none, none, Provider { ViewIntentHandler() }, Provider { NetBankingPayment(gson) }))
        )
        val model = AddMoneyViewModel(
            gson, config, ResourceProvider(context), PaymentInstrumentResolver(context, UpiAppLoader(context, config)),
            BrokingConfigMapper(), router, repository, SavedStateHandle(mapOf("amount" to "50000")),
            AddMoneyAnalytics(FundsAnalytics(AnalyticsManager()))
        ).also { it.resourceProvider = ResourceProvider(context); models.put("page", it) }

        val groups = awaitOnMain({ model.instrumentGroupsState.value }) { it.isNotEmpty() }
        assertTrue(groups.flatMap { it.instruments }.none { it is UpiAppInstrument })
        model.selectInstrument(groups.flatMap { it.instruments }.first { it is BankAccountInstrument })
        model.onSubmitClicked()
        val route = awaitOnMain({ model.deeplinkResultState.value as String? }) { it != null }!!

        val page = PaymentWebViewModel(gson, FundsAnalytics(AnalyticsManager()),
            SavedStateHandle(mapOf("config" to route.substringAfter("config=").substringBefore("&"))))
            .also { it.resourceProvider = ResourceProvider(context); models.put("bank", it) }
        val bankPage = awaitOnMain({ page.pageState.value.first }) { it.isNotEmpty() }
        // The payer follows "Pay" on the bank page; the web view then reaches the trap URL.
        URL("$bankPage/SUCCESS").readText()
        page.onUrlChanged("$bankPage/SUCCESS")
        model.onDeeplinkResult(awaitOnMain({ page.result.value }) { it.isNotEmpty() })

        val transactionId = awaitOnMain({ model.queryTextState.value }) { it.isNotEmpty() }
        assertEquals(DiscoveryState.SUCCESS, model.discoveryStateFlow.value)
        assertTrue(bankPage.endsWith(transactionId))
        val balances = runBlocking { repository.execute(TradingSegment.EQUITY_AND_DERIVATIVES, arrayOf(BalanceType.AVAILABLE_FUNDS)) }
        assertEquals(25_050_000L, balances.data!!.balances.single { it.balanceType == BalanceType.AVAILABLE_FUNDS }.amount)
    }

    @Test
    fun anAmountWithPaiseShowsThemOnADeviceWhoseDecimalSeparatorIsAComma() {
        val deviceLocale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            // The amount field takes "1234.5" (its text is parsed with a dot) and shows it grouped.
            val shown = DecimalInputTransformation().filter(AnnotatedString("1234.5")).text.text
            assertEquals("1,234.5", shown)
        } finally {
            Locale.setDefault(deviceLocale)
        }
    }
}
