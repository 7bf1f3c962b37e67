/*
 * The base class for payers, which copies the given PayerType's string into the serialized type
 * field.
 */
package payment.payer

import com.google.gson.annotations.SerializedName

abstract class Payer(payerType: PayerType) {

    @field:SerializedName("type")
    val type = payerType.value
}
