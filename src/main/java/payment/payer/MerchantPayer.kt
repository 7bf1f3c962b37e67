/*
 * A payer identified by a merchant ID, which Gson writes as merchantId with type MERCHANT.
 */
package payment.payer

import com.google.gson.annotations.SerializedName

data class MerchantPayer(
    @field:SerializedName("merchantId")
    private val merchantId: String,
) : Payer(PayerType.MERCHANT)
