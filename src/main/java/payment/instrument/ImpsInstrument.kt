/*
 * An IMPS instrument whose code is the IMPS mode string itself.
 */
package payment.instrument

import app.payment2.PaymentMode

class ImpsInstrument : PaymentInstrument(PaymentMode.IMPS) {
    public override val code: String
        get() = PaymentMode.IMPS.mode
}
