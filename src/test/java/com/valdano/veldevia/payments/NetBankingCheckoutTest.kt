package com.valdano.veldevia.payments

import android.app.Application
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import app.callbacks3.IndexedCallback
import app.callbacks3.StringCallback
import app.intent.ViewIntentHandler
import app.payment.InstrumentRouter
import app.payment.UseCase
import app.payment2.PaymentMode
import com.google.gson.Gson
import com.valdano.veldevia.payments.sdk.client.netbanking.NetBankingPayment
import com.valdano.veldevia.payments.sdk.client.netbanking.PaymentWebViewModel
import funds.analytics2.FundsAnalytics
import init.InstrumentInitResponse
import init.NetBankingInitResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.instrument.ImpsInstrument
import payment.response.ClientPaymentSdkResponse
import payment2.DeeplinkHandler
import payment2.PaymentResult
import resources.ResourceProvider
import usecase.handler.UseCaseHandler
import javax.inject.Provider

/**
 * Net banking: checkout init's bank page opens in the payment web view, reaching the trap
 * URL completes the payment and backing out cancels it; a mode without a use case fails at once.
 */
@RunWith(RobolectricTestRunner::class)
class NetBankingCheckoutTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val gson = Gson()

    private class Screen : DeeplinkHandler() {
        val results = mutableListOf<PaymentResult>()
        val routes = mutableListOf<String>()
        override fun handle(result: PaymentResult, paymentMode: PaymentMode) {
            results += result
        }
        override fun openDeeplink(deeplink: String, resultCallback: StringCallback) {
            super.openDeeplink(deeplink, resultCallback)
            routes += deeplink
        }
        override fun openIntent(intent: Intent, resultCallback: IndexedCallback) {
            super.openIntent(intent, resultCallback)
        }
    }

    private fun handler(screen: Screen): UseCaseHandler {
        val none = Provider<UseCase> { error("not asked for") }
        val router = InstrumentRouter(none, none, Provider { ViewIntentHandler() }, Provider { NetBankingPayment(gson) })
        return UseCaseHandler(context, router).also { runBlocking { it.attachCallback(screen) } }
    }

    private fun webView(route: String): PaymentWebViewModel {
        val config = route.substringAfter("config=").substringBefore("&")
        return PaymentWebViewModel(gson, FundsAnalytics(AnalyticsManager()), SavedStateHandle(mapOf("config" to config)))
            .also { it.resourceProvider = ResourceProvider(context) }
    }

    private fun pay(cancel: Boolean): PaymentResult {
        val screen = Screen()
        val bankPage = NetBankingInitResponse("https://bank.example/pay/PAY1", "/checkout/pay/PAY1/SUCCESS", null, null, null)
        runBlocking { handler(screen).executeWithPayment(ImpsInstrument(), ClientPaymentSdkResponse(bankPage)) }
        assertEquals(PaymentResult.Empty, screen.results.single())
        val page = webView(screen.routes.single())
        assertEquals("https://bank.example/pay/PAY1", awaitOnMain({ page.pageState.value.first }) { it.isNotEmpty() })
        if (cancel) page.cancelPayment() else page.onUrlChanged("https://bank.example/checkout/pay/PAY1/SUCCESS")
        screen.deeplinkResultCallback!!.accept(awaitOnMain({ page.result.value }) { it.isNotEmpty() })
        return screen.results.last()
    }

    @Test
    fun reachingTheTrapUrlCompletesAndBackingOutCancels() {
        assertTrue(pay(cancel = false) is PaymentResult.Success)
        val cancelled = pay(cancel = true)
        assertEquals("Payment cancelled", (cancelled as PaymentResult.Failure).message)
    }

    @Test
    fun aModeWithoutAUseCaseFails() {
        val screen = Screen()
        val imps = object : InstrumentInitResponse(PaymentMode.IMPS) {}
        runBlocking { handler(screen).executeWithPayment(ImpsInstrument(), ClientPaymentSdkResponse(imps)) }
        assertEquals("Payment mode IMPS is not supported", (screen.results.single() as PaymentResult.Failure).message)
    }
}
