/*
 * A payer identified by a user ID, which Gson writes as userId with type USER.
 */
package payment.payer

import com.google.gson.annotations.SerializedName

data class UserPayer(
    @field:SerializedName("userId")
    private val userId: String,
) : Payer(PayerType.USER)
