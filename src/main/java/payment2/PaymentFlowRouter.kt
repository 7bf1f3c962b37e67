/*
 * Maps a PaymentSdk value to its step handler. CLIENT and B2B_PG get their injected handlers, and
 * any other value gets null.
 */
package payment2

import app.payment2.PaymentSdk
import app.payment4.PhonePeIntentHandler
import usecase.handler.UseCaseHandler

class PaymentFlowRouter(private val b2BPaymentSdk: PhonePeIntentHandler, private val clientSdk: UseCaseHandler) {

    fun resolve(paymentSDK: PaymentSdk): PaymentStepHandler? {
        return when (paymentSDK) {
            PaymentSdk.CLIENT -> clientSdk
            PaymentSdk.B2B_PG -> b2BPaymentSdk
            else -> null
        }
    }

}
