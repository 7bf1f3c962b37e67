package checkout

import payment.instrument.NewCollectInstrument
import payment.instrument.PaymentInstrument

/**
 * What checkout init is asked to collect: the amount in paise through the chosen instrument
 * (which carries its instrumentMode), and for a new collect request the payer's verified UPI
 * address (the instrument keeps it out of its own serialized form).
 */
class PaymentRequest(
    val amount: Long,
    val instrument: PaymentInstrument,
) {
    val vpaId: String? = (instrument as? NewCollectInstrument)?.vpa
}
