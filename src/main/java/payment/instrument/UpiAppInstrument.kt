/*
 * An intent-mode UPI instrument whose code is the serialized app name; the chosen app selection is
 * transient and set at runtime.
 */
package payment.instrument

import app.payment2.PaymentMode
import com.google.gson.annotations.SerializedName

/**
 * Instrument for intent payment through UPI.
 */
class UpiAppInstrument(upiApp: String) : PaymentInstrument(PaymentMode.INTENT) {
    @SerializedName("upiApp")
    val upiApp: String

    @Transient
    var selectedApp: UpiAppSelection? = null

    init {
        this.upiApp = upiApp
    }

    public override val code: String
        get() = upiApp
}
