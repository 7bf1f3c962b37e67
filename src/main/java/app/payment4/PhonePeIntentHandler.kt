/*
 * Runs the payment step that goes through the PhonePe SDK. attachCallback initializes the SDK and
 * sets the device id as the flow id. execute publishes an Empty result, builds the intent from the
 * JSON payload and opens it through the callback. The result code that comes back is then turned
 * into Success or Failure.
 */
package app.payment4

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.callbacks3.IndexedCallback
import app.device3.DeviceInfoProvider
import app.payment2.PaymentMode
import com.google.gson.JsonObject
import com.valdano.intent.sdk.api.PhonePe
import payment.instrument.PaymentInstrument
import payment.response.JsonPaymentSdkResponse
import payment.response.PaymentSdkResponse
import payment2.DeeplinkHandler
import payment2.PaymentResult
import payment2.PaymentStepHandler

class PhonePeIntentHandler(
    private val context: Context,
    private val phonePeIntentFactory: PhonePeIntentFactory,
    private val deviceInfoProvider: DeviceInfoProvider
) :
    PaymentStepHandler() {
    private fun publish(paymentResult: PaymentResult, paymentMode: PaymentMode) {
        callback.handle(paymentResult, paymentMode)
    }

    /**
     * Only RESULT_OK, which publishes Success with the returned data, and RESULT_CANCELED, which
     * publishes Failure, produce an outcome. Any other code publishes nothing.
     */
    private fun onResult(resultCode: Int, data: Any?) {
        if (resultCode == Activity.RESULT_OK) {
            publish(PaymentResult.Success(data), instrument.instrumentMode)
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            publish(PaymentResult.Failure(), instrument.instrumentMode)
        }
    }

    private fun buildIntent(instrument: PaymentInstrument, payload: JsonObject): Intent =
        phonePeIntentFactory.createIntent(instrument, payload)

    suspend override fun attachCallback(deeplinkHandler: DeeplinkHandler) {
        super.attachCallback(deeplinkHandler)
        // The SDK is initialized before the flow id is set on it.
        PhonePe.init(context)
        PhonePe.setFlowId(deviceInfoProvider.getDeviceId())
    }

    suspend override fun execute(instrument: PaymentInstrument, paymentSdk: PaymentSdkResponse) {
        // The cast throws ClassCastException for any response that is not a
        // JsonPaymentSdkResponse.
        sendIntent(instrument, paymentSdk as JsonPaymentSdkResponse)
    }

    suspend fun sendIntent(
        instrument: PaymentInstrument,
        paymentSdk: JsonPaymentSdkResponse
    ) {
        // Empty is published before the intent is built, so the listener sees a state even if
        // buildIntent throws.
        publish(PaymentResult.Empty, instrument.instrumentMode)

        val intent = buildIntent(instrument, paymentSdk.response)

        callback.openIntent(intent, object : IndexedCallback {
            // The index argument is passed on as the activity result code.
            override fun accept(index: Int, data: Any?) {
                onResult(index, data)
            }
        })
    }
}
