package payment.payer

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only vpa is a constructor property, so data-class equality compares vpa alone.
 */
data class VpaPayer(
    @field:c_2("vpa")
    private val vpa: String,
) : Payer(PayerType.VPA)
