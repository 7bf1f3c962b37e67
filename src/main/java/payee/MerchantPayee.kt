/*
 * Payee identified by a merchant ID, tagged with the MERCHANT type.
 */
package payee

import com.google.gson.annotations.SerializedName

data class MerchantPayee(@SerializedName("merchantId")
                         val merchantId: String) : Payee(PayeeType.MERCHANT)
