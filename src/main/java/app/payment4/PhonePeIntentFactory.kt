/*
 * Builds the PhonePe SDK intent. It serializes the payload with Gson and passes it to
 * getImplicitIntent along with an optional target app package.
 */
package app.payment4

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valdano.intent.sdk.api.PhonePe
import payment.instrument.PaymentInstrument
import payment.instrument.UpiAppInstrument

class PhonePeIntentFactory(private val context: Context, private val gson: Gson) {
    fun createIntent(instrument: PaymentInstrument, payload: JsonObject): Intent {
        // The package name is non-null only for a UpiAppInstrument with a selected app. Every
        // other instrument passes null.
        val selectedAppPackageName: String? = if ((instrument is UpiAppInstrument)) {
            val selectedApp = instrument.selectedApp
            selectedApp?.app?.packageName
        } else {
            null
        }

        // The !! throws NullPointerException if the SDK returns no intent.
        return PhonePe.getImplicitIntent(
            context,
            gson.toJson(payload),
            selectedAppPackageName
        )!!
    }
}
