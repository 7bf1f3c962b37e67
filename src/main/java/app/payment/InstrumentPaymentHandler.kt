/*
 * Starts the payment flow that matches one instrument and reports its progress and result to a
 * DeeplinkHandler. Each pay method first reports PaymentResult.Empty, then casts the stored init
 * response to the subtype that flow needs and starts it. The flow's final Outcome goes through
 * notifyResult. Flows that need an outside screen get a lambda that opens it through the callback
 * and passes whatever comes back into the flow.
 */
package app.payment

import app.intent.ViewIntentHandler
import app.servertime.ElapsedTimeDelta
import app.servertime.ServerTimeDelta
import com.valdano.veldevia.payments.sdk.client.netbanking.NetBankingPayment
import init.ExistingCollectInitResponse
import init.InstrumentInitResponse
import init.IntentInitResponse
import init.NetBankingInitResponse
import init.NewCollectInitResponse
import payment.instrument.PaymentInstrument
import payment.instrument.UpiAppInstrument
import payment2.DeeplinkHandler
import payment2.PaymentResult
import usecase.handler.Outcome

internal class InstrumentPaymentHandler(
    private val instrument: PaymentInstrument,
    private val instrumentInitResponse: InstrumentInitResponse,
    private val callback: DeeplinkHandler,
) : PaymentHandler {


    /**
     * An enabled Outcome becomes Success carrying its payload, and any other becomes Failure
     * carrying its label, both tagged with the instrument's mode.
     */
    private fun notifyResult(result: Outcome) {
        callback.handle(
            if (result.enabled)
                PaymentResult.Success(result.payload)
            else
                PaymentResult.Failure(result.label),
            instrument.instrumentMode
        )
    }


    override suspend fun payNetBanking(payment: NetBankingPayment) {
        // Empty is reported before initiate, so the callback hears from this handler before any
        // final result.
        callback.handle(PaymentResult.Empty, instrument.instrumentMode)

        payment.initiate(
            instrumentInitResponse as NetBankingInitResponse,
            {
                // The deeplink's result goes back to payment.handleResult rather than straight to
                // notifyResult.
                callback.openDeeplink(it) { result ->
                    payment.handleResult(result)
                }
            }
        ) { result -> notifyResult(result) }
    }

    override suspend fun payExistingCollect(serverTimeDelta: ServerTimeDelta) {
        callback.handle(PaymentResult.Empty, instrument.instrumentMode)

        // The cast requires an ExistingCollectInitResponse; Kotlin's as throws ClassCastException
        // for any other subtype.
        serverTimeDelta.computeDelta(
            instrumentInitResponse as ExistingCollectInitResponse
        ) { result -> notifyResult(result) }
    }

    override suspend fun payIntent(
        intentHandler: ViewIntentHandler,
    ) {
        callback.handle(PaymentResult.Empty, instrument.instrumentMode)

        intentHandler.launch(
            instrument as UpiAppInstrument,
            instrumentInitResponse as IntentInitResponse,
            {
                // The index and result are passed on unchanged to intentHandler.onResult.
                callback.openIntent(it) { index, result ->
                    intentHandler.onResult(index, result)
                }
            }
        ) { result -> notifyResult(result) }
    }

    override suspend fun payNewCollect(elapsedTimeDelta: ElapsedTimeDelta) {
        callback.handle(PaymentResult.Empty, instrument.instrumentMode)

        elapsedTimeDelta.computeDelta(
            instrumentInitResponse as NewCollectInitResponse
        ) { result -> notifyResult(result) }
    }

}
