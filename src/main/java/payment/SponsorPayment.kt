/*
 * Sponsor payment with an amount that may be null, which also serializes the trading segment's
 * string.
 */
package payment

import app.banking.TradingSegment
import com.google.gson.annotations.SerializedName

class SponsorPayment(brokingSegment: TradingSegment, amount: Long?) :
    PaymentService(PaymentServiceType.SPONSOR, amount) {

    /**
     * Serialized as brokingSegment.
     */
    @SerializedName("brokingSegment")
    private val brokingSegment: String = brokingSegment.segment
}
