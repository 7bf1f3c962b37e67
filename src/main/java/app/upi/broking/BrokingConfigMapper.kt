package app.upi.broking

import app.banking.TradingSegment
import app.payment2.PaymentMode
import checkout.PaymentRequest
import payment.instrument.PaymentInstrument

/** Builds the checkout calls' parameters: the broking segment, and the payment asked of an instrument. */
class BrokingConfigMapper {

    fun buildBrokingMap(segment: TradingSegment): Map<String, Any?> = mapOf("brokingSegment" to segment.segment)

    /** Null for an instrument whose mode the app does not know. */
    fun mapInstrument(amount: Long, instrument: PaymentInstrument): PaymentRequest? =
        if (instrument.instrumentMode == PaymentMode.UNKNOWN) null else PaymentRequest(amount, instrument)
}
