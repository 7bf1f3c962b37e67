package payment.payer

import com.google.gson.annotations.SerializedName as c_2

abstract class Payer(payerType: PayerType) {

    /**
     * Each subclass fixes this from its PayerType, so it never varies per instance.
     */
    @field:c_2("type")
    val type = payerType.value
}
