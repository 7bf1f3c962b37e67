package payment.payer

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only merchantId is a constructor property, so data-class equality compares merchantId alone.
 */
data class MerchantPayer(
    @field:c_2("merchantId")
    private val merchantId: String,
) : Payer(PayerType.MERCHANT)
