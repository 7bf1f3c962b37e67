/*
 * Collect-mode instrument whose value is the vpaId string given at construction.
 */
package app.payment.instrument

import com.google.gson.annotations.SerializedName

class VpaInstrument(@SerializedName("vpaId") val vpaId: String) : PaymentInstrument(InstrumentMode.COLLECT) {
    override fun getValue(): String {
        return vpaId
    }
}
