/*
 * Gson-mapped record of one payment, each field bound to the JSON key of the same name. Payer,
 * payee and state stay private, and the class serves as a NameProvider.
 */
package app.payment.model

import app.payment.instrument.PaymentInstrument
import app.payments.NameProvider
import com.google.gson.annotations.SerializedName
import payee.Payee
import payment.payer.Payer

class PaymentDetails(
    @SerializedName("paymentId")
    val paymentId: String,
    @SerializedName("globalPaymentId")
    val globalPaymentId: String,
    @SerializedName("paymentState")
    private val paymentState: String,
    @SerializedName("paidFrom")
    val paidFrom: PaymentInstrument?,
    @SerializedName("utr")
    val utr: String?,
    @SerializedName("from")
    private val from: Payer,
    @SerializedName("amount")
    val amount: Long,
    @SerializedName("to")
    private val to: Payee
) : NameProvider {
    /**
     * Always returns null, whatever the payment's fields hold.
     */
    override fun getName(): String? {
        return null
    }
}
