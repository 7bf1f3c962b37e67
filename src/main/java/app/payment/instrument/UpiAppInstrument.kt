/*
 * UPI intent instrument whose value is the upiApp string given at construction.
 */
package app.payment.instrument

import com.google.gson.annotations.SerializedName

class UpiAppInstrument(@SerializedName("upiApp") val upiApp: String) : PaymentInstrument(InstrumentMode.INTENT) {
    override fun getValue(): String {
        return upiApp
    }
}
