/*
 * A payer identified by a VPA string, which Gson writes as vpa with type VPA.
 */
package payment.payer

import com.google.gson.annotations.SerializedName

data class VpaPayer(
    @field:SerializedName("vpa")
    private val vpa: String,
) : Payer(PayerType.VPA)
