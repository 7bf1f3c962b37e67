package com.valdano.veldevia.payments

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.di.ComponentViewModels
import app.killswitch.ui.model.OrderListUiState
import app.payment2.PaymentMode
import app.payments.TransactionState
import backend.Backend
import com.valdano.veldevia.payments.fundsin.addmoney.ui.selection.instrument.upi.newcollect.NewCollectViewModel
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.AddMoneyViewModel
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.TransactionIntermediateStateViewModel
import com.valdano.veldevia.payments.fundsin.payment.viewmodel.CollectTimerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.instrument.NewCollectInstrument
import payment.instrument.UpiAppInstrument
import uistate.DiscoveryState
import java.net.URL

/**
 * The add-money page's UPI payments, through the view models the app's component builds, signed in
 * against the backend stand-in:
 * - a UPI collect request and its timer: the payer's UPI ID is verified and checkout init
 *   sends the collect request; the timer screen counts down the request's time and polls the
 *   payment, and once the payer approves it in their UPI app the page moves on to the transaction;
 * - paying through a UPI app: with a UPI app on the device, the page preselects it;
 *   checkout init answers through the payment gateway's SDK, whose intent opens that app on the
 *   payment link; the app's result moves the page on to the transaction, whose page shows the money
 *   added once the payment completed.
 */
@RunWith(RobolectricTestRunner::class)
class UpiPaymentJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val models = ComponentViewModels(context)
    private val work = IoScopeWork()

    @After
    fun stop() {
        models.clear()
        work.await()
        stopBackendChain()
    }

    @Test
    fun approvedCollectRequestEndsTheTimer() {
        startSignedInBackendChain(context)
        val page = models.get(AddMoneyViewModel::class.java, "amount" to "50000")
        val collect = awaitOnMain({ page.instrumentGroupsState.value }) { it.isNotEmpty() }
            .flatMap { it.instruments }.first { it.instrumentMode == PaymentMode.NEW_COLLECT } as NewCollectInstrument
        val upiId = models.get(NewCollectViewModel::class.java).apply { setInstrument(collect) }
        upiId.onUpiIdChanged("asha@okaxis")
        upiId.onVerifyAddClicked()
        awaitOnMain({ upiId.uiState.value }) { it is OrderListUiState.SuccessState }
        page.selectInstrument(collect)

        // The page shows the timer on the (waiting, time left) event.
        val events = mutableListOf<Pair<Boolean, Long?>>()
        val screen = CoroutineScope(Dispatchers.Main.immediate).launch { page.eventsFlow.collect { events += it } }
        page.onSubmitClicked()
        val (waiting, timeLeft) = awaitOnMain({ events.firstOrNull() }) { it != null }!!
        screen.cancel()
        assertTrue(waiting)
        val transactionId = page.currentGlobalTransactionId!!

        val timer = models.get(CollectTimerViewModel::class.java)
        timer.startCollecting(collect, null, transactionId, timeLeft)
        assertTrue(awaitOnMain({ timer.timerTextFlow.value }) { it.startsWith("04 : ") }.startsWith("04 : "))
        assertEquals("asha@okaxis", timer.statusMessageFlow.value)
        // The payer approves the request in their UPI app.
        URL("${Backend.baseUrl()}/apis/checkout/pay/$transactionId/SUCCESS").readText()
        val status = awaitOnMain({ timer.transactionStatusFlow.value }) { it != null }
        assertEquals(TransactionState.COMPLETED, status)

        page.onTransactionResult(transactionId, status!!)
        assertEquals(transactionId, page.queryTextState.value)
    }

    @Test
    fun upiAppPaymentAddsMoney() {
        // The machine has no UPI app: one of the supported list's apps answers upi://pay here.
        val upiApp = "com.google.android.apps.nbu.paisa.user"
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay?")), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = upiApp
                name = "$upiApp.PayActivity"
                nonLocalizedLabel = "UPI app"
                applicationInfo = ApplicationInfo().apply { packageName = upiApp }
            }
        })
        startSignedInBackendChain(context)
        val page = models.get(AddMoneyViewModel::class.java, "amount" to "50000")
        awaitOnMain({ page.instrumentGroupsState.value }) { it.isNotEmpty() }
        assertEquals(upiApp, (page.selectedInstrumentState.value as UpiAppInstrument).selectedApp!!.app.packageName)

        page.onSubmitClicked()
        val intent = awaitOnMain({ page.intentResultState.value as Intent? }) { it != null }!!
        assertEquals(upiApp, intent.`package`)
        assertEquals("upi", intent.data!!.scheme)
        val transactionId = intent.data!!.getQueryParameter("tr")!!
        // The payer pays in the UPI app, which hands back its result.
        URL("${Backend.baseUrl()}/apis/checkout/pay/$transactionId/SUCCESS").readText()
        page.onIntentResult(Activity.RESULT_OK, Intent())
        assertEquals(transactionId, awaitOnMain({ page.queryTextState.value }) { it.isNotEmpty() })
        assertEquals(DiscoveryState.SUCCESS, page.discoveryStateFlow.value)

        val transaction = models.get(TransactionIntermediateStateViewModel::class.java, "transactionId" to transactionId)
        awaitOnMain({ transaction.state.value.success }) { it }
        assertEquals("Money added successfully", transaction.state.value.message)
    }
}
