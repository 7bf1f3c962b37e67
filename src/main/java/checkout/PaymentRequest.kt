package checkout

import payment.instrument.PaymentInstrument

/**
 * What checkout init is asked to collect: the amount in paise through the chosen instrument
 * (which carries its instrumentMode).
 */
class PaymentRequest(
    val amount: Long,
    val instrument: PaymentInstrument,
)
