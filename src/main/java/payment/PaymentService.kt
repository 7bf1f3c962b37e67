/*
 * Gson base class for payment requests. It holds a nullable amount and the service type's API
 * name, serialized as name.
 */
package payment

import com.google.gson.annotations.SerializedName

abstract class PaymentService(paymentServiceType: PaymentServiceType, amount: Long?) {

    @SerializedName("amount")
    private var amountValue: Long? = amount

    @SerializedName("name")
    private val serviceTypeName: String = paymentServiceType.apiName

    /**
     * Parsed from the name on each read; unknown names give SPONSOR.
     */
    val serviceType: PaymentServiceType get() = PaymentServiceType.fromName(serviceTypeName)

    val amount get() = amountValue

    /**
     * The amount can be replaced after construction.
     */
    fun setAmount(amount: Long) {
        amountValue = amount
    }
}
