/*
 * Starts a UPI payment: execute passes this handler to the payment handler's payIntent, launch
 * keeps the result callback and sends the response URL to the chosen UPI app through the caller's
 * intentBlock, and onResult later reports the outcome through that same callback.
 */
package app.intent

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.payment.PaymentHandler
import app.payment.UseCase
import payment.instrument.UpiApp
import payment.instrument.UpiAppInstrument
import init.IntentInitResponse
import usecase.handler.Outcome

class ViewIntentHandler : UseCase {
    /**
     * Set only in launch, so calling onResult before any launch throws because this lateinit value
     * is still unset.
     */
    private lateinit var callback: (Outcome) -> Unit

    override suspend fun execute(paymentHandler: PaymentHandler) {
        paymentHandler.payIntent(this)
    }

    fun launch(
        instrument: UpiAppInstrument,
        response: IntentInitResponse,
        intentBlock: (Intent) -> Unit,
        callback: (Outcome) -> Unit
    ) {
        this.callback = callback
        val selectedApp = instrument.selectedApp
            ?: return callback(Outcome(false))
        intentBlock(buildViewIntent(response.url, selectedApp.app))
    }

    private fun buildViewIntent(url: String, upiApp: UpiApp): Intent {
        return Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(url)
            `package` = upiApp.packageName
        }
    }

    fun onResult(requestCode: Int, data: Any?) {
        callback(Outcome(requestCode != Activity.RESULT_CANCELED))
    }
}
