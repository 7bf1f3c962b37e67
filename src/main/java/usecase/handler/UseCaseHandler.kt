/*
 * Routes a payment step to the use case that the router resolves for the payment mode in the
 * instrument init response. execute narrows the SDK response and passes it to handleRequest, which
 * hands the inner response to dispatch. If no use case matches, a failure naming the mode goes to
 * the callback instead.
 */
package usecase.handler

import android.content.Context
import app.payment.InstrumentPaymentHandler
import app.payment.InstrumentRouter
import app.payment2.PaymentMode
import app.resources3.ResourceIdTable
import init.InstrumentInitResponse
import payment.instrument.PaymentInstrument
import payment.response.ClientPaymentSdkResponse
import payment.response.PaymentSdkResponse
import payment2.PaymentResult
import payment2.PaymentStepHandler

class UseCaseHandler(
    private val context: Context,
    private val useCaseFactory: InstrumentRouter
) : PaymentStepHandler() {

    override suspend fun execute(instrument: PaymentInstrument, paymentSdk: PaymentSdkResponse) {
        // paymentSdk must be a ClientPaymentSdkResponse, or the cast throws ClassCastException.
        handleRequest(instrument, paymentSdk as ClientPaymentSdkResponse)
    }

    suspend fun handleRequest(
        instrument: PaymentInstrument,
        clientResponse: ClientPaymentSdkResponse
    ) {
        dispatch(instrument, clientResponse.response)
    }

    private suspend fun dispatch(
        instrument: PaymentInstrument,
        response: InstrumentInitResponse
    ) {
        val mode: PaymentMode = response.instrumentMode
        val handler = InstrumentPaymentHandler(instrument, response, callback)
        val pick = useCaseFactory.resolve(mode)
        if (pick == null) {
            // No use case is registered for this payment mode
            callback.handle(
                PaymentResult.Failure(
                    context.getString(ResourceIdTable.unsupportedPaymentModeMessage, mode.mode)
                ),
                mode
            )
        } else {
            // The resolved use case gets a handler that bundles the instrument, the response and
            // the callback.
            pick.execute(handler)
        }
    }
}
