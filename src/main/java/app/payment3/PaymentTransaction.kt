package app.payment3

import app.payments.NameProvider
import com.google.gson.annotations.SerializedName as c_2

class PaymentTransaction(
    @c_2("amount") val amount: Long,
    @c_2("globalTransactionId") val globalTransactionId: String,
    @c_2("paymentTransactionId") val paymentTransactionId: String,
    @c_2("planId") val planId: String,
    @c_2("transactionId") val transactionId: String,
    @c_2("responseCode") val responseCode: String?,
) : NameProvider {

    /**
     * Reports the response code as the name, so it is null whenever no code came back.
     */
    override fun getName(): String ? = responseCode
}
