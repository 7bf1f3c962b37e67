/*
 * A base for payment steps. attachCallback must run before callback is read, and
 * executeWithPayment stores the instrument and then hands control to execute.
 */
package payment2

import payment.instrument.PaymentInstrument
import payment.response.PaymentSdkResponse

abstract class PaymentStepHandler {

    lateinit var callback: DeeplinkHandler
    lateinit var instrument: PaymentInstrument

    open suspend fun attachCallback(callback: DeeplinkHandler) {
        this.callback = callback
    }

    abstract suspend fun execute(instrument: PaymentInstrument, paymentSDK: PaymentSdkResponse)

    suspend fun executeWithPayment(instrument: PaymentInstrument, paymentSdk: Any?) {
        this.instrument = instrument
        // Throws if paymentSdk is null or is not a PaymentSdkResponse.
        execute(instrument, paymentSdk as PaymentSdkResponse)
    }

}
